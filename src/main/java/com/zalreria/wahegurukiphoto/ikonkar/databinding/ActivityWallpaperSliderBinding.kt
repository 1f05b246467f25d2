/*
 * Inflates activity_wallpaper_slider and hands out its banner AdView, the ViewPager2 that pages
 * through the wallpapers, and the back view. Each inflate call builds a separate view tree.
 */
package com.zalreria.wahegurukiphoto.ikonkar.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.zalreria.wahegurukiphoto.ikonkar.R

/** View binding of activity_wallpaper_slider, as Gradle's view binding would generate it. */
class ActivityWallpaperSliderBinding private constructor(
    val root: LinearLayout,
    val adView: AdView,
    val viewPager: ViewPager2,
    val imgBack: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWallpaperSliderBinding {
            // No parent is passed, so the tree stays detached until an activity or other container
            // takes the root.
            val root = inflater.inflate(R.layout.activity_wallpaper_slider, null, false) as LinearLayout
            return ActivityWallpaperSliderBinding(
                root, root.findViewById(R.id.adView), root.findViewById(R.id.viewPager), root.findViewById(R.id.imgBack)
            )
        }
    }
}
