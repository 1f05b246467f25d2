/*
 * Binds an already inflated page view of fragment_wallpaper_slider_item, pulling out its image,
 * shimmer placeholder and set-wallpaper button.
 */
package com.zalreria.wahegurukiphoto.ikonkar.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.zalreria.wahegurukiphoto.ikonkar.R

/** View binding of fragment_wallpaper_slider_item, as Gradle's view binding would generate it. */
class FragmentWallpaperSliderItemBinding private constructor(
    val root: LinearLayout,
    val imgView: ImageView,
    val shimmerLayout: ShimmerFrameLayout,
    val tvBtnSetWallpaper: TextView
) {
    companion object {
        /**
         * Unlike the other bindings in this package, bind inflates nothing: it takes a view that
         * was inflated elsewhere, and the cast fails if that view is not this layout's
         * LinearLayout root.
         */
        fun bind(view: View): FragmentWallpaperSliderItemBinding = FragmentWallpaperSliderItemBinding(
            view as LinearLayout,
            view.findViewById(R.id.imgView),
            view.findViewById(R.id.shimmerLayout),
            view.findViewById(R.id.tvBtnSetWallpaper)
        )
    }
}
