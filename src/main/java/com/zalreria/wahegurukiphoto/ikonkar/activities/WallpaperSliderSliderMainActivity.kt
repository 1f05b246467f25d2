/*
 * Shows a horizontal pager of image paths taken from the application object, opening at the
 * position stored there, under a banner ad that is resumed, paused and destroyed along with the
 * activity. onCreate fills reelArrayList before the pager adapter is built on that same list, so
 * later network results are appended to it and the adapter is then told to refresh. Selecting the
 * last page starts a fetch whose results are flattened into paths and added at the end. A slider
 * selection stores its path, which navigateToNextScreen hands to the application before opening
 * SetMyWallpaperActivity, or shows a no-internet dialog instead.
 */
package com.zalreria.wahegurukiphoto.ikonkar.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.zalreria.wahegurukiphoto.ikonkar.MyApplication
import com.zalreria.wahegurukiphoto.ikonkar.apiinterface.ApiService
import com.zalreria.wahegurukiphoto.ikonkar.databinding.ActivityWallpaperSliderBinding
import com.zalreria.wahegurukiphoto.ikonkar.datamodel.ApiResponse
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.WallpaperSliderInterface
import com.zalreria.wahegurukiphoto.ikonkar.retroclient.RetrofitClient
import com.zalreria.wahegurukiphoto.ikonkar.sliders.WallpaperViewPagerAdapter
import com.zalreria.wahegurukiphoto.ikonkar.utils.L
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WallpaperSliderSliderMainActivity : AppCompatActivity() , WallpaperSliderInterface {
    private val binding by lazy {
        ActivityWallpaperSliderBinding.inflate(layoutInflater)
    }
    private lateinit var pagerAdapter: FragmentStateAdapter
    val apiService = RetrofitClient.apiService
    /**
     * Backing list for the pager adapter; it grows only by appending, first from the application's
     * array and then from each fetched page.
     */
    val reelArrayList = ArrayList<String>()
    /**
     * Path from the latest onSliderItemSelected call, read by navigateToNextScreen; empty until an
     * item is selected.
     */
    private var imgPath=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        val app = application as MyApplication

        val imgPathArray=app.imgPathArray
        // With no array on the application the list stays empty and the pager opens with no pages.
        if (imgPathArray!=null){
            reelArrayList.addAll(imgPathArray)
        }
        // Runs after the list is filled so the adapter sees the paths and the pager can move to
        // the stored position.
        initViewPagerView(app.position)
        binding.imgBack.setOnClickListener{
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.adView.resume()
    }

    override fun onPause() {
        // The ad is paused, and in onDestroy destroyed, before the superclass call, while the view
        // is still in its live state.
        binding.adView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.adView.destroy()
        super.onDestroy()

    }

    // Function to initialize ViewPager with fragments
    private fun initViewPagerView(imgPosition: Int) {
        // This activity is both the fragment host and the WallpaperSliderInterface listener, so
        // selections come back to onSliderItemSelected.
        pagerAdapter = WallpaperViewPagerAdapter(this, reelArrayList, this)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        // Set after the adapter is attached so the pager has pages to move to.
        binding.viewPager.currentItem = imgPosition
        val app = application as MyApplication
        // The application's ad counter is decreased once here and updated on every page selection
        // below.
        app.decreaseAdCounter()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                app.updateAdCounter()
                // With 10 paths, selecting index 9 starts a fetch; an empty list gives size - 1 =
                // -1, which no page position matches.
                if (position == reelArrayList.size - 1) {
                    L.e("Fetching more data please wait .... current size is ${reelArrayList.size}")
                    startLoading()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })

    }
    private fun startLoading() {
        apiService.getWallpapers().enqueue(object : Callback<ApiResponse>{
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (response.isSuccessful) {
                    val wallpaperResponse = response.body()
                    if (wallpaperResponse != null) {
                        // Log the image paths already in the list
                        reelArrayList.forEach {
                            L.e("Title: ${it}")
                        }

                        // Each result carries a list of images; two results with 3 and 2 images
                        // append 5 paths, in result order.
                        reelArrayList.addAll(wallpaperResponse.results.flatMap { it.images })
                    }
                    // Called on every successful response, including one with an empty body, in
                    // which case the list is unchanged.
                    pagerAdapter.notifyDataSetChanged()

                } else {
                    // A non-success status is only printed; the list stays as it was.
                    println("Error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // A failed call is only logged, with no retry; a later last-page selection starts
                // a new fetch.
                t.printStackTrace()

            }

        })
    }

    override fun onSliderItemSelected(position: Int, imgPath: String) {
        this.imgPath=imgPath
        // The path is stored in the field first because navigateToNextScreen reads it from there.
        navigateToNextScreen()
    }
    fun navigateToNextScreen() {
        val app = application as MyApplication
        // When offline the path is not passed to the application and only the dialog is shown.
        if (app.isInternetAvailable(this)){
            app.selectedImgPath(imgPath)
            app.navigateWithAdCheck(
                activity = this,
                targetActivity = SetMyWallpaperActivity::class.java,
                shouldFinish = false
            )
        }else{
            app.showNoInternetDialog(this)
        }
    }
}
