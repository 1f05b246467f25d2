/*
 * Drives the app's moves from screen to screen under Robolectric: the splash delay, the start
 * button, taps in the grid with their counted interstitials, and the no-internet dialog. Each test
 * opens a screen with open, advances the main looper by hand, and uses peekNextStartedActivity to
 * check that nothing has started yet before follow takes the started intent and checks it. The
 * ad's shown and dismissed callbacks are posted to the main looper, so a navigation that goes
 * through the interstitial starts its activity only after the looper runs.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zalreria.wahegurukiphoto.ikonkar.AndroidHost
import com.zalreria.wahegurukiphoto.ikonkar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class NavigationTest : AndroidHost() {
    /**
     * Moves the main looper's clock forward by millis and runs every task due by then, so delayed
     * posts fire at a chosen time.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The !! fails the test if position 0 has no laid-out holder yet, and the click goes to the
     * thumbnail inside the cell rather than to the cell itself.
     */
    private fun firstThumbnail(main: MainActivity) = main.findViewById<RecyclerView>(R.id.rvImages)
        .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgThumb)

    @Test
    fun splashOpensStartScreenAfterThreeSecondsAndFinishes() {
        val splash = open(SplashActivity::class.java)
        // The start is checked on both sides of three seconds: nothing has started at 2900 ms, and
        // the start screen has started at 3000 ms.
        idleFor(2_900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idleFor(100)
        follow(splash, StartMainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun startButtonShowsTheInterstitialThenOpensTheGridAndFinishes() {
        val start = open(StartMainActivity::class.java)
        start.findViewById<View>(R.id.tvBtnSetWallpaper).performClick()
        // The click only shows the ad; its dismissal, posted to the main looper, is what starts
        // the grid, so idle has to run before follow.
        assertNull("the interstitial is showing", shadowOf(start).peekNextStartedActivity())
        idle()
        follow(start, MainActivity::class.java)
        assertTrue(start.isFinishing)
    }

    @Test
    fun everyThirdNavigationFromTheGridGoesThroughTheInterstitial() {
        val main = open(MainActivity::class.java)
        val thumbnail = firstThumbnail(main)
        // Clicks 1, 2 and 4 start the slider at once, and click 3 waits until idle runs the ad's
        // callbacks. Each follow takes its intent off the queue, so the queue is empty before the
        // next click, and the same thumbnail is reused because the grid stays open.
        for (navigation in 1..4) {
            thumbnail.performClick()
            if (navigation == 3) {
                assertNull("the interstitial is showing", shadowOf(main).peekNextStartedActivity())
                idle()
            }
            follow(main, WallpaperSliderSliderMainActivity::class.java)
        }
    }

    @Test
    fun countedAdsGoOnAfterTheThirdNavigationFindsTheNextAdStillLoading() {
        val main = open(MainActivity::class.java)
        val thumbnail = firstThumbnail(main)
        // Drains the queue of started intents and returns how many it held, so each later call
        // counts only what is new.
        fun started(): Int {
            var count = 0
            while (shadowOf(main).nextStartedActivity != null) count++
            return count
        }
        repeat(3) { thumbnail.performClick() }
        // Of the first three clicks, two start at once and the third is held by the ad.
        assertEquals(2, started())
        // The shown ad closes; the next ad's load, posted after it, has not come back yet.
        while (started() == 0) shadowOf(Looper.getMainLooper()).runOneTask()
        repeat(3) { thumbnail.performClick() }
        // With the next ad not yet loaded, all three clicks are expected to start, the third
        // included.
        assertEquals(3, started())
        // idle lets the pending ad load finish, so the following round is held at its third click
        // again: 2 of 3.
        idle()
        repeat(3) { thumbnail.performClick() }
        assertEquals("the third goes through the interstitial", 2, started())
    }

    @Test
    fun offlineSplashWaitsForRetryOnceOnline() {
        setOnline(false)
        val splash = open(SplashActivity::class.java)
        idleFor(5_000)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // Retry while still offline has to bring the dialog back, because the next
        // answerNoInternetDialog requires a showing dialog with that title.
        answerNoInternetDialog(AlertDialog.BUTTON_POSITIVE)
        idleFor(5_000)
        assertNull(shadowOf(splash).peekNextStartedActivity())

        setOnline(true)
        answerNoInternetDialog(AlertDialog.BUTTON_POSITIVE)
        // Once online, Retry lets the splash go on, and within 3 s the start screen has been
        // started.
        idleFor(3_000)
        assertNotNull(follow(splash, StartMainActivity::class.java))
    }

    @Test
    fun cancelInTheNoInternetDialogClosesTheScreen() {
        val start = open(StartMainActivity::class.java)
        // The network drops only after the screen is open, so the check happens on the button
        // click, and Cancel finishes the screen without starting anything.
        setOnline(false)
        start.findViewById<View>(R.id.tvBtnSetWallpaper).performClick()
        answerNoInternetDialog(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(start.isFinishing)
        assertNull(shadowOf(start).peekNextStartedActivity())
    }
}
