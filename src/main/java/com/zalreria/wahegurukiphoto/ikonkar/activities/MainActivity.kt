/*
 * Shows a two-column grid of wallpaper image URLs with a banner ad, and opens the slider screen
 * when an item is picked. onCreate sets up ads and the grid, then startLoading fills the list the
 * adapter already holds, shuffles it and refreshes the grid. A pick comes back through
 * onWallpaperItemChange, which stores the position so that navigateToNextScreen can run with no
 * arguments, including from the no-internet dialog's retry. That method hands the position and the
 * list to MyApplication, which decides whether an interstitial ad plays before the slider opens.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.zalreria.wahegurukiphoto.ikonkar.MyApplication
import com.zalreria.wahegurukiphoto.ikonkar.R
import com.zalreria.wahegurukiphoto.ikonkar.adapters.WallpaperGridAdapter
import com.zalreria.wahegurukiphoto.ikonkar.apiinterface.ApiService
import com.zalreria.wahegurukiphoto.ikonkar.databinding.ActivityMainBinding
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.WallpaperGridInterface
import com.zalreria.wahegurukiphoto.ikonkar.retroclient.RetrofitClient
import java.util.Collections

class MainActivity : AppCompatActivity(), WallpaperGridInterface {
    private var wallpaperGridAdapter: WallpaperGridAdapter? = null
    /**
     * Holds the dialog between showProgressDialog and dismissProgressDialog; each show creates a
     * new one.
     */
    private var progressDialog: AlertDialog? = null
    val apiService: ApiService = RetrofitClient.apiService
    /**
     * One list object shared by the adapter, this screen and, after a pick, MyApplication. It is
     * filled in place and never replaced, which is why notifyDataSetChanged is enough to show new
     * contents.
     */
    private val reelArrayList = ArrayList<String>()
    /**
     * Lazy, so every access returns the same inflated binding; setContentView and all later view
     * lookups use that one instance.
     */
    private val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Index into the shuffled list of the last picked item; it stays 0 until the first pick.
     */
    private var pos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Repeats the ads setup that MyApplication.onCreate already did, with the same test device
        // ids, before the banner request below.
        MobileAds.initialize(this) {}
        val testDeviceIds = resources.getStringArray(R.array.admob_test_device_ids_array).toList()

        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(configuration)
        val adRequest = AdRequest.Builder().build()
        // The banner follows this activity's lifecycle below: resume after super, pause and
        // destroy before super.
        binding.adView.loadAd(adRequest)
        // Two columns. This activity is passed to the adapter twice and implements
        // WallpaperGridInterface, through which onWallpaperItemChange is called back.
        binding.rvImages.layoutManager = GridLayoutManager(this, 2)
        wallpaperGridAdapter = WallpaperGridAdapter(layoutInflater,reelArrayList,this,this)
        binding.rvImages.adapter = wallpaperGridAdapter

        startLoading()
    }

    override fun onResume() {
        super.onResume()
        binding.adView.resume()
    }

    override fun onPause() {
        binding.adView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.adView.destroy()
        super.onDestroy()
    }

    private fun startLoading() {
        // This runs on the main thread from onCreate with no network call, so the dialog is shown
        // and dismissed in the same pass.
        showProgressDialog()


        // Clearing first keeps the list from doubling if loading runs again.
        reelArrayList.clear()
        // A fixed list of 46 image URLs; the grid and the slider show them in whatever order the
        // shuffle below leaves.
        reelArrayList.add("https://i.pinimg.com/564x/97/0f/8f/970f8f05c4108420a03b6bb17358ba78.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/3c/44/95/3c44957efc5d063add8c811ef0d64bf7.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/68/fe/f9/68fef906e9be072a88066856dead80bb.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/e9/8e/8b/e98e8ba7e16104aaf849f7692bd78dff.jpg")
        reelArrayList.add("https://i.pinimg.com/750x/b8/6b/48/b86b488237d51f46d2ab7fb8d076b2a4.jpg")

        reelArrayList.add("https://i.pinimg.com/564x/68/25/d1/6825d10fd736228f1524fc9101cd6fbe.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/b3/69/98/b36998625febfae04341ee21154eb4cd.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/f7/0b/c2/f70bc2a73ef6b8a2c9e80abb4bb294af.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/16/42/e0/1642e08aa01e63d4ea5fb0d25f11c819.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/02/f6/eb/02f6ebf1a8969ac695a074965f36a0a0.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/31/d1/33/31d133ff84c324de28bb6d0d2e64b48b.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/51/67/e5/5167e579bc93c7d5211ab7011faa95bf.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/63/2e/57/632e5798604f3ae29879994b85fd15d9.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/72/07/e0/7207e04729eae491c49cdf6e15cfcc94.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/aa/88/7d/aa887db51c8b16efd611d23126d4f698.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/9f/2c/c0/9f2cc07f485485d4018b4add0559e7aa.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/96/8d/ab/968dab294fc4e5b60cb63227a6e7c3c7.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/3e/e5/2b/3ee52b6d990e8ed1f6431418c1bcaf61.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/bd/0a/16/bd0a1632891089ae7fbb152629e72c09.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/c9/7e/8d/c97e8d7f3f0ad884709e28e4655dd60e.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/b6/b0/75/b6b075e96fafa35dd1dcde077dc009d3.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/53/3e/d4/533ed4c2971c273a178576139489d3f3.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/11/ea/91/11ea91d82122db74734344839f1b63a4.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/41/85/ee/4185eebfdcfa5983ba44e47ca91a5743.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/ae/29/26/ae29263be3e857b0830156de0b794040.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/c3/46/a2/c346a2812549252c259e78eb925c0dd6.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/ac/3b/7b/ac3b7b01849dc0e23c633a6e6a2d8fa5.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/75/63/b5/7563b5f93f347a80125c91e87af160c6.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/dd/52/56/dd5256f5d93be441d1386a24efb73fa1.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/6e/2d/cd/6e2dcd007102c034c9375d05cf2e2b2e.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/a4/96/af/a496af5aea336717cc92e63d0db4fb7b.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/23/49/b9/2349b9cce23c95146b3ad93b47e75503.jpg")

        reelArrayList.add("https://i.pinimg.com/564x/e3/bf/62/e3bf62bc8651a37f9df03935726b70f5.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/e4/75/c2/e475c204f6fa9cfaddf4634b0036312e.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/6b/82/23/6b8223021a91ccc95893a47515022084.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/2f/ea/67/2fea6707b680cf3846fea1a778a5fb99.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/05/12/19/05121962962974b4cc3272e911837432.jpg")

        reelArrayList.add("https://i.pinimg.com/564x/76/c2/25/76c2250850e50b2b0bb89df73c0ffc79.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/e9/8e/8b/e98e8ba7e16104aaf849f7692bd78dff.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/de/84/ec/de84ecac9254760727c1211bf2e81411.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/49/fa/23/49fa23b0be999a1ec22203f1832dc19d.jpg")

        reelArrayList.add("https://i.pinimg.com/564x/fd/2b/89/fd2b893445a9459c3de3826811080813.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/09/4f/32/094f321883768f4fad7dbe97c1a4061d.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/fa/e9/12/fae91235cf2a5a84779f795efe1b4931.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/b2/96/45/b29645d4033bfe884bb646a344c1777b.jpg")
        reelArrayList.add("https://i.pinimg.com/564x/6e/a4/c8/6ea4c86e57471baecc823c64d29531f0.jpg")
        // Shuffled on each load, so positions differ between launches; pos and the list passed on
        // later both follow this shuffled order.
        Collections.shuffle(reelArrayList)
        dismissProgressDialog()
        // The adapter was built with this same list, so a refresh is enough to show the new items.
        wallpaperGridAdapter?.notifyDataSetChanged()
    }

    private fun dismissProgressDialog() {
        // Posts the work to the UI thread; when called from the main thread, as in startLoading,
        // it runs at once.
        runOnUiThread {
            progressDialog?.dismiss()
        }
    }

    private fun showProgressDialog() {
        val customProgressDialog = layoutInflater.inflate(R.layout.dialog_progress, null)
        // Not cancelable, so only dismissProgressDialog closes it.
        progressDialog = AlertDialog.Builder(this)
            .setView(customProgressDialog)
            .setCancelable(false)
            .create()

        // Sizes the dialog window to the custom progress view's content.
        progressDialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        progressDialog?.show()
    }

    /**
     * The list passed in is not used; reelArrayList is passed on instead, the same list the
     * adapter was built with, so pos indexes the order the grid shows.
     */
    override fun onWallpaperItemChange(position: Int, imgPathArray: ArrayList<String>) {
        pos = position
        navigateToNextScreen()
    }
    fun navigateToNextScreen() {
        val myApplication = application as MyApplication
        // Checked on every attempt, including a retry from the no-internet dialog.
        val isNetworkAvailable = myApplication.isInternetAvailable(this)
        if (isNetworkAvailable) {
            // Passes the list itself, not a copy, so MyApplication holds the shuffled order this
            // grid shows.
            myApplication.updateImgPathArray(pos,reelArrayList)
            // false keeps this grid on the back stack under the slider; whether an ad plays first
            // depends on MyApplication's counter.
            myApplication.navigateWithAdCheck(this, WallpaperSliderSliderMainActivity::class.java, false)
        } else {
            // The default optionType 0 is read only for SetMyWallpaperActivity; here retry calls
            // navigateToNextScreen again and cancel finishes this activity.
            myApplication.showNoInternetDialog(this)
        }
    }
}
