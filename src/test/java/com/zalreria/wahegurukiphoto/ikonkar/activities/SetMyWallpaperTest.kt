/*
 * Exercises the share, download and set actions of the set-wallpaper screen against the local
 * wallpaper server that ApiStandIn runs. It checks toasts, the saved file, the share intent, and
 * the bitmaps that Robolectric's WallpaperManager shadow records per flag. Each test stores an
 * image URL on the application with selectedImgPath, opens the screen, taps a button and then
 * polls with waitUntil, which keeps running the main looper while the fetch happens off the main
 * thread. Set actions go through a bottom sheet whose option views are clicked by id.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalreria.wahegurukiphoto.ikonkar.AndroidHost
import com.zalreria.wahegurukiphoto.ikonkar.ApiStandIn.url
import com.zalreria.wahegurukiphoto.ikonkar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SetMyWallpaperTest : AndroidHost() {
    /**
     * Each read takes a fresh shadow of the application's WallpaperManager, whose getBitmap(flag)
     * returns the last bitmap set for that flag.
     */
    private val wallpapers get() = shadowOf(WallpaperManager.getInstance(app))

    private fun openWith(imagePath: String): SetMyWallpaperActivity {
        // open passes no intent here, so the path has to be on the application before the activity
        // is built.
        app.selectedImgPath(imagePath)
        return open(SetMyWallpaperActivity::class.java)
    }

    /** A colour without the low bits that JPEG changes. */
    private fun roughly(colour: Int) = colour and 0xFFC0C0C0.toInt()

    private fun SetMyWallpaperActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /** Opens the screen with [imagePath], taps Set Wallpaper and chooses [option] in the sheet. */
    private fun setFrom(imagePath: String, option: Int) {
        // Set Wallpaper opens a BottomSheetDialog, and clicking an option is expected to close it
        // at once, before the image is fetched.
        openWith(imagePath).tap(R.id.rlBtnSetWallPaper)
        val sheet = latestDialog() as BottomSheetDialog
        sheet.findViewById<View>(option)!!.performClick()
        assertFalse(sheet.isShowing)
    }

    private fun SetMyWallpaperActivity.waitForChooser(): Intent {
        // Polls until the share work has started an activity, then takes that intent off the queue
        // with nextStartedActivity.
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Positive is the Retry answer in the no-internet dialog.
     */
    private fun retry() = answerNoInternetDialog(AlertDialog.BUTTON_POSITIVE)

    /**
     * single() also requires exactly one saved file; the width of 40 is that of the images
     * ApiStandIn writes, and outMimeType shows that the decoder read JPEG whatever the file name
     * says.
     */
    @Test
    fun downloadSavesADecodableJpegInTheAppsPicturesFolder() {
        val screen = openWith(url("Golden/one.jpg"))
        screen.tap(R.id.rlBtnDownload)
        waitForToast("Image saved to app storage")
        val saved = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        val image = BitmapFactory.Options()
        assertEquals(40, BitmapFactory.decodeStream(saved.inputStream(), null, image)!!.width)
        assertEquals("image/jpeg", image.outMimeType)
    }

    @Test
    fun shareOffersTheDownloadedImageThroughTheFileProvider() {
        val screen = openWith(url("Night/three.jpg"))
        screen.tap(R.id.rlBtnShare)
        val chooser = screen.waitForChooser()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Check out this cool image!"))
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.zalreria.wahegurukiphoto.ikonkar.provider", uri.authority)
    }

    @Test
    fun bothSetsTheFetchedImageAsHomeAndLockWallpaper() {
        setFrom(url("Golden/two.jpg"), R.id.tvBtnLockAndHomeScreen)
        waitForToast("Set successfully")
        // Both FLAG_SYSTEM and FLAG_LOCK have to hold the 40-pixel-wide fetched image.
        assertEquals(40, wallpapers.getBitmap(FLAG_SYSTEM)?.width)
        assertEquals(40, wallpapers.getBitmap(FLAG_LOCK)?.width)
    }

    @Test
    fun lockScreenAndHomeScreenEachSetOnlyTheirOwnWallpaper() {
        // one.jpg is yellow and three.jpg is blue, so each flag's centre pixel at (20, 30) of the
        // 40 by 60 image shows which image it holds. ShadowToast.reset keeps the second wait from
        // matching the first toast, since both have the same text.
        setFrom(url("Golden/one.jpg"), R.id.tvBtnLockScreen)
        waitForToast("Set successfully")
        ShadowToast.reset()
        setFrom(url("Night/three.jpg"), R.id.tvBtnHomeScreen)
        waitForToast("Set successfully")
        // roughly keeps alpha and the top two bits of each channel: yellow 0xFFFFFF00 gives
        // 0xFFC0C000, and a JPEG pixel such as 0xFFFEFD03 gives the same.
        assertEquals(roughly(Color.YELLOW), roughly(wallpapers.getBitmap(FLAG_LOCK)!!.getPixel(20, 30)))
        assertEquals(roughly(Color.BLUE), roughly(wallpapers.getBitmap(FLAG_SYSTEM)!!.getPixel(20, 30)))
    }

    @Test
    fun failedFetchesAndBytesThatAreNoImageEachGiveTheirOwnToast() {
        openWith("http://127.0.0.1:1/none.jpg").tap(R.id.rlBtnDownload)
        waitForToast("Failed to download image")
        openWith(url("not-an-image.txt")).tap(R.id.rlBtnDownload)
        waitForToast("Failed to decode image")
        setFrom(url("missing.jpg"), R.id.tvBtnHomeScreen)
        waitForToast("Error setting wallpaper")
        ShadowToast.reset()
        setFrom(url("not-an-image.txt"), R.id.tvBtnHomeScreen)
        waitForToast("Error setting wallpaper")
        // The last dialog the screen showed has to be closed once the error toast is up.
        assertFalse(latestDialog()!!.isShowing)
    }

    @Test
    fun offlineActionsAreRetriedOnceOnline() {
        val screen = openWith(url("Golden/one.jpg"))
        setOnline(false)
        screen.tap(R.id.rlBtnShare)
        setOnline(true)
        retry()
        assertEquals(Intent.ACTION_CHOOSER, screen.waitForChooser().action)

        setOnline(false)
        screen.tap(R.id.rlBtnDownload)
        setOnline(true)
        retry()
        waitForToast("Image saved to app storage")

        setOnline(false)
        screen.tap(R.id.rlBtnSetWallPaper)
        setOnline(true)
        retry()
        assertNotNull(latestDialog() as? BottomSheetDialog)
    }
}
