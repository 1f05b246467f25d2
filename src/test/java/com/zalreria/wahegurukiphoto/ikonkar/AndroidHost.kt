package com.zalreria.wahegurukiphoto.ikonkar

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import wallpaperapi.WallpaperApiServer
import java.io.File
import java.nio.file.Files

/** Does Android's part for the tests: builds the activities that the app starts and runs its looper. */
@RunWith(RobolectricTestRunner::class)
abstract class AndroidHost {
    val app get() = RuntimeEnvironment.getApplication() as MyApplication

    @Before
    fun startRun() {
        ApiStandIn.baseUrl
        // FileProvider caches its roots in a static: on a phone each run is a new process, here each
        // test is a new run with new folders.
        val roots = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (roots.get(null) as MutableMap<*, *>).clear()
    }

    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).setup().get()

    /** Opens the activity that [from] started, as Android would, after checking that it is [screen]. */
    fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        return open(screen, intent)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for work on other threads (OkHttp, Retrofit, the wallpaper thread) while running the main looper. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    fun setOnline(online: Boolean) =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(online)

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** Clicks [button] of the no-internet dialog that is showing. */
    fun answerNoInternetDialog(button: Int) {
        val dialog = latestDialog() as AlertDialog
        assertEquals(true, dialog.isShowing)
        assertEquals("No Internet Connection", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text)
        dialog.getButton(button).performClick()
        idle()
    }
}

/** The wallpaper API stand-in of stubs/, serving a folder of two wallpaper folders for the whole run. */
object ApiStandIn {
    val folder: File = Files.createTempDirectory("wallpapers").toFile()
    val baseUrl: String
    val images = listOf("Golden/one.jpg", "Golden/two.jpg", "Night/three.jpg")

    init {
        images.forEachIndexed { i, path ->
            val bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(listOf(Color.YELLOW, Color.RED, Color.BLUE)[i])
            File(folder, path).apply { parentFile!!.mkdirs() }.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
        File(folder, "not-an-image.txt").writeText("no image here")
        val server = WallpaperApiServer.start(folder.toPath(), 0)
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        System.setProperty("wallpaper.api.url", baseUrl)
    }

    fun url(path: String) = baseUrl + "files/" + path
}
