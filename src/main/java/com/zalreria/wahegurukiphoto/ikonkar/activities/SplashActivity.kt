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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        navigateToNextScreen()
    }

    /**
     * The delayed jump is scheduled only with connectivity. Otherwise the no-internet dialog
     * appears and nothing navigates.
     */
    fun navigateToNextScreen() {
        val application = application as MyApplication
        if (application.isInternetAvailable(this)) {
            Handler(Looper.getMainLooper()).postDelayed({
                startActivity(Intent(this, StartMainActivity::class.java))
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish()
            }, splashTimeOut)
        } else {
            application.showNoInternetDialog(this)
        }
    }

}
