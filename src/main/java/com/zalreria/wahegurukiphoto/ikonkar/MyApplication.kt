/*
 * Holds app-wide state that outlives single activities: one interstitial ad, a navigation counter
 * that decides when that ad is shown, and the image list, position and path picked on other
 * screens. onCreate starts the ads SDK and requests the first ad. After that, navigateWithAdCheck
 * is the route for screen changes. It shows the stored ad on every third counted navigation, or
 * whenever it is called from StartMainActivity, and then requests the next ad. Activities check
 * isInternetAvailable first and fall back to showNoInternetDialog, whose retry button calls back
 * into the calling activity according to its type.
 */
package com.zalreria.wahegurukiphoto.ikonkar

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zalreria.wahegurukiphoto.ikonkar.activities.MainActivity
import com.zalreria.wahegurukiphoto.ikonkar.activities.SetMyWallpaperActivity
import com.zalreria.wahegurukiphoto.ikonkar.activities.SplashActivity
import com.zalreria.wahegurukiphoto.ikonkar.activities.StartMainActivity
import com.zalreria.wahegurukiphoto.ikonkar.activities.WallpaperSliderSliderMainActivity
import com.zalreria.wahegurukiphoto.ikonkar.utils.L

class MyApplication : Application() {

    /**
     * Null until a load succeeds, and set to null again after a load fails or an ad has been
     * shown; navigateWithAdCheck reads it to choose between showing an ad and navigating at once.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set to an empty list in onCreate, then replaced by updateImgPathArray with the caller's own
     * list object, so later changes the caller makes to that list show here too.
     */
    var imgPathArray: ArrayList<String>? = null
    /**
     * Counts navigations since the last ad; when it reaches 3, an ad is tried. updateAdCounter and
     * decreaseAdCounter also move it from outside.
     */
    private var counter = 0
    var position=0
    var imgPath: String =""
    override fun onCreate() {
        super.onCreate()

        imgPathArray=ArrayList<String>()
        // Test device ids are set right after init and before the first load, so the first request
        // already uses that configuration.
        MobileAds.initialize(this) {}
        setupAdMobTestDevice()
        loadInterstitialAd()
    }

    private fun setupAdMobTestDevice() {
        // Ids come from a string-array resource; an empty array marks no test devices.
        val testDeviceIds = resources.getStringArray(R.array.admob_test_device_ids_array).toList()

        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(configuration)
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        val adId=resources.getString(R.string.interstitial_ad_id)
        // Loading is asynchronous: interstitialAd keeps its old value until one of the callbacks
        // runs, so a navigation right after this call can find no ad and go straight on.
        InterstitialAd.load(
            this,
            adId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            }
        )
    }

    fun navigateWithAdCheck(activity: Activity, targetActivity: Class<out Activity>, shouldFinish: Boolean) {
        // Calls from StartMainActivity are not counted, yet they always try to show an ad.
        val isStartMainActivity = activity is StartMainActivity
        if (!isStartMainActivity) {
            counter++
        }
        L.e("Adcounter "+counter)
        // Example from a non-start screen: counter goes 0 to 1, then 2, and each call navigates
        // directly; the third call makes it 3 and takes this branch.
        if (counter == 3 || isStartMainActivity) {
            if (interstitialAd != null) {
                // The target screen is not started here but in the content callback below, on
                // dismiss or on failure to show, so the user leaves only after the ad closes.
                interstitialAd?.show(activity)
                counter = 0
                loadInterstitialAd()
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        val intent = Intent(activity, targetActivity)
                        activity.startActivity(intent)
                        if (shouldFinish) {
                            activity.finish()
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                        val intent = Intent(activity, targetActivity)
                        activity.startActivity(intent)
                        if (shouldFinish) {
                            activity.finish()
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        interstitialAd = null
                    }
                }
            } else {
                // With no ad ready, the user navigates at once, but the counter is still reset and
                // a fresh ad requested, so the next ad chance comes three counted calls later.
                val intent = Intent(activity, targetActivity)
                activity.startActivity(intent)
                if (shouldFinish) {
                    activity.finish()
                }
                counter = 0
                loadInterstitialAd()
            }
        } else {
            val intent = Intent(activity, targetActivity)
            activity.startActivity(intent)
            if (shouldFinish) {
                activity.finish()
            }
        }
    }

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities means offline. Only Wi-Fi, cellular and Ethernet
        // transports count as online, and the test looks at the transport type, not at whether the
        // network actually reaches the internet.
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            // For WiFi and cellular networks
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            // For Ethernet
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            // Default false if no known transport matches
            else -> false
        }
    }

    fun showNoInternetDialog(context: Context, optionType : Int =0) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("No Internet Connection")
        builder.setMessage("Please check your internet connection and try again.")
        builder.setPositiveButton("retry") { dialog, _ ->
            dialog.dismiss()
            // Retry re-runs the caller's own step, chosen by the runtime type of context; a
            // context of any other type only closes the dialog.
            when (context) {
                is SplashActivity -> {
                    context.navigateToNextScreen()
                }
                is StartMainActivity -> {
                    context.navigateToNextScreen()
                }
                is MainActivity -> {
                    context.navigateToNextScreen()
                }
                is WallpaperSliderSliderMainActivity -> {
                    context.navigateToNextScreen()
                }
                is SetMyWallpaperActivity -> {
                    // optionType chooses which action to repeat: 0 share, 1 download, 2 set
                    // wallpaper; any other value does nothing.
                    when(optionType){
                        0->{
                            context.shareWallPaper()
                        }
                        1->{
                            context.downloadWallPaper()
                        }
                        2->{
                            context.setWallPaper()
                        }
                    }
                }
            }
        }
        // Cancel finishes the caller, so context must be an Activity or this cast throws.
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
            (context as Activity).finish()
        }
        builder.show()
    }
    fun decreaseAdCounter() {
        // There is no lower bound: from 0 this gives -1, and reaching 3 then takes four counted
        // navigations.
        counter-=1
    }

    fun selectedImgPath(imgPaths :String){
        imgPath=imgPaths
    }

    fun updateAdCounter() {
        // Caps the counter at 2, so this never triggers an ad by itself; the next
        // navigateWithAdCheck call from a non-start screen then reaches 3 and tries one.
        if (counter < 2) {
            counter++
        }
    }

    fun updateImgPathArray(pos :Int, paths: ArrayList<String>) {
        // Position and list are stored together so that a reader gets an index that belongs to
        // this list.
        position=pos
        imgPathArray=paths
    }
}
