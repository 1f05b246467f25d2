/*
 * Inflates activity_set_my_wallpaper and keeps its image view, shimmer placeholder and the back,
 * share, download and set-wallpaper text views as typed fields. The private constructor leaves
 * inflate as the only way in, so every field comes from the same freshly inflated root.
 */
package com.zalreria.wahegurukiphoto.ikonkar.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.zalreria.wahegurukiphoto.ikonkar.R

/** View binding of activity_set_my_wallpaper, as Gradle's view binding would generate it. */
class ActivitySetMyWallpaperBinding private constructor(
    val root: LinearLayout,
    val imgView: ImageView,
    val shimmerLayout: ShimmerFrameLayout,
    val imgBack: TextView,
    val rlBtnShare: TextView,
    val rlBtnDownload: TextView,
    val rlBtnSetWallPaper: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySetMyWallpaperBinding {
            // With a null parent the root's XML layout attributes are not applied here, and the
            // cast throws ClassCastException if the layout's root element stops being a
            // LinearLayout.
            val root = inflater.inflate(R.layout.activity_set_my_wallpaper, null, false) as LinearLayout
            return ActivitySetMyWallpaperBinding(
                root,
                root.findViewById(R.id.imgView),
                root.findViewById(R.id.shimmerLayout),
                root.findViewById(R.id.imgBack),
                root.findViewById(R.id.rlBtnShare),
                root.findViewById(R.id.rlBtnDownload),
                root.findViewById(R.id.rlBtnSetWallPaper)
            )
        }
    }
}
