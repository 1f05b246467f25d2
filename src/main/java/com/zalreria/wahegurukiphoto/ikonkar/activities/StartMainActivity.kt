/*
 * Start screen with one button. When the device is online, the button goes to the main screen
 * through the application's ad-checking navigation; otherwise it shows the no-internet dialog.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zalreria.wahegurukiphoto.ikonkar.MyApplication
import com.zalreria.wahegurukiphoto.ikonkar.databinding.ActivityStartMainBinding

class StartMainActivity : AppCompatActivity() {
    private val binding by lazy { ActivityStartMainBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvBtnSetWallpaper.setOnClickListener {
            navigateToNextScreen()
        }
    }
    fun navigateToNextScreen() {
        val application = application as MyApplication
        if (application.isInternetAvailable(this)) {
            // The connection is checked on every tap, so tapping again after the connection
            // returns moves on.
            application.navigateWithAdCheck(this,MainActivity::class.java, true)
        } else {
            application.showNoInternetDialog(this)
        }

    }
}
