/*
 * Inflates activity_start_main, whose root is a FrameLayout, and exposes the start screen's one
 * button view, tvBtnSetWallpaper, beside that root.
 */
package com.zalreria.wahegurukiphoto.ikonkar.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.zalreria.wahegurukiphoto.ikonkar.R

/** View binding of activity_start_main, as Gradle's view binding would generate it. */
class ActivityStartMainBinding private constructor(
    val root: FrameLayout,
    val tvBtnSetWallpaper: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityStartMainBinding {
            // The cast needs the layout's root element to stay a FrameLayout.
            val root = inflater.inflate(R.layout.activity_start_main, null, false) as FrameLayout
            return ActivityStartMainBinding(root, root.findViewById(R.id.tvBtnSetWallpaper))
        }
    }
}
