/*
 * Follows a wallpaper from the grid into the slider and on to the set-wallpaper screen, checking
 * the state that the grid stores on the application (position, imgPathArray, imgPath) and what the
 * slider reads back from it. openSliderFromGrid is the shared path: open the grid, tap one cell's
 * thumbnail, then follow the started slider. Reaching the last built-in page makes the slider
 * append the wallpapers that the API server lists.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalreria.wahegurukiphoto.ikonkar.AndroidHost
import com.zalreria.wahegurukiphoto.ikonkar.ApiStandIn
import com.zalreria.wahegurukiphoto.ikonkar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class WallpaperFlowTest : AndroidHost() {
    /**
     * The grid's expected item count, which is also the index where the appended API pages begin.
     */
    private val builtInCount = 46

    private fun openSliderFromGrid(position: Int): WallpaperSliderSliderMainActivity {
        val main = open(MainActivity::class.java)
        main.findViewById<RecyclerView>(R.id.rvImages).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.imgThumb).performClick()
        return follow(main, WallpaperSliderSliderMainActivity::class.java)
    }

    @Test
    fun gridShowsEveryBuiltInWallpaperAndDismissesTheProgressDialog() {
        val main = open(MainActivity::class.java)
        assertEquals(builtInCount, main.findViewById<RecyclerView>(R.id.rvImages).adapter!!.itemCount)
        // The grid's progress dialog has to be closed once setup finishes.
        assertFalse(latestDialog()!!.isShowing)
    }

    @Test
    fun thumbnailTapStoresItsPositionAndTheListAndOpensTheSlider() {
        val slider = openSliderFromGrid(3)
        assertEquals(3, app.position)
        assertEquals(builtInCount, app.imgPathArray!!.size)
        // The slider's list has to equal the list that the grid stored.
        assertEquals(app.imgPathArray, slider.reelArrayList)
    }

    @Test
    fun sliderOpensAtTheTappedPageAndAppendsTheApiWallpapersAtTheLastPage() {
        val slider = openSliderFromGrid(3)
        val pager = slider.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(3, pager.currentItem)
        // Jumping to page 45, the last built-in one, triggers the fetch, and waitUntil keeps
        // running the looper until the adapter grows. The three URLs follow the server's sorted
        // folder and file order: Golden/one, Golden/two, Night/three.
        pager.setCurrentItem(builtInCount - 1, false)
        waitUntil { pager.adapter!!.itemCount > builtInCount }
        assertEquals(ApiStandIn.images.map(ApiStandIn::url), slider.reelArrayList.drop(builtInCount))
    }

    private fun tapPageButton(slider: WallpaperSliderSliderMainActivity) {
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which
        // by default is the position, so "f3" is page 3.
        slider.supportFragmentManager.findFragmentByTag("f3")!!.requireView()
            .findViewById<View>(R.id.tvBtnSetWallpaper).performClick()
        idle()
    }

    @Test
    fun pageButtonStoresItsImageAndOpensTheSetWallpaperScreen() {
        val slider = openSliderFromGrid(3)
        tapPageButton(slider)
        // The page's button stores its own image path on the application before starting the next
        // screen.
        assertEquals(slider.reelArrayList[3], app.imgPath)
        follow(slider, SetMyWallpaperActivity::class.java)
    }

    @Test
    fun pageButtonStillOpensTheSetWallpaperScreenAfterTheSliderIsRecreated() {
        openSliderFromGrid(3)
        // This second slider gets no intent and is then recreated, so the page 3 button still has
        // to work with state that comes only from the application and the restored fragments.
        val slider = Robolectric.buildActivity(WallpaperSliderSliderMainActivity::class.java).setup().recreate().get()
        tapPageButton(slider)
        follow(slider, SetMyWallpaperActivity::class.java)
    }
}
