/*
 * Shows the splash layout. If the application object reports a connection, it opens the start
 * screen after three seconds and finishes itself; otherwise it shows the no-internet dialog and
 * stays on the splash screen.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.zalreria.wahegurukiphoto.ikonkar.MyApplication
import com.zalreria.wahegurukiphoto.ikonkar.R

class SplashActivity : AppCompatActivity() {
    private val splashTimeOut: Long = 3000 // 3 seconds
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        navigateToNextScreen()
    }

    fun navigateToNextScreen() {
        val application = application as MyApplication
        if (application.isInternetAvailable(this)) {
            handler.postDelayed({
                startActivity(Intent(this, StartMainActivity::class.java))
                finish()
            }, splashTimeOut)
        } else {
            application.showNoInternetDialog(this)
        }
    }

    // The user left before the delay ran out, so the start screen is not opened.
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, including the
        // delayed start.
        handler.removeCallbacksAndMessages(null)
    }
}
