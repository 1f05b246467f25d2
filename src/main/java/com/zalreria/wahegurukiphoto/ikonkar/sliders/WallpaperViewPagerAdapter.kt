/*
 * Gives a ViewPager2 one WallpaperItemFragment per image path, in list order, passing each its
 * index and the shared callback. The page count follows the list size.
 */
package com.zalreria.wahegurukiphoto.ikonkar.sliders

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalreria.wahegurukiphoto.ikonkar.activities.WallpaperSliderSliderMainActivity
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.WallpaperSliderInterface

class WallpaperViewPagerAdapter(
    private val activity: WallpaperSliderSliderMainActivity,
    private val reelArrayList: ArrayList<String>,
    private val wallpaperSliderInterface: WallpaperSliderInterface
) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return this.reelArrayList.size
    }

    /**
     * position indexes reelArrayList directly, so the list must not shrink while the pager shows
     * it.
     */
    override fun createFragment(position: Int): Fragment {
        return WallpaperItemFragment.newInstance(
            reelArrayList[position],
            position,
            wallpaperSliderInterface
        )
    }
}
