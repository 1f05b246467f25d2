/*
 * Inflates activity_main and exposes its root LinearLayout, banner AdView and image RecyclerView
 * as typed fields, so an activity can set the root as its content and reach the views through this
 * one object.
 */
package com.zalreria.wahegurukiphoto.ikonkar.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.zalreria.wahegurukiphoto.ikonkar.R

/** View binding of activity_main, as Gradle's view binding would generate it. */
class ActivityMainBinding private constructor(
    val root: LinearLayout,
    val adView: AdView,
    val rvImages: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            // Each view is looked up once, within this root only, and findViewById gives null for
            // an id that the layout lacks.
            return ActivityMainBinding(root, root.findViewById(R.id.adView), root.findViewById(R.id.rvImages))
        }
    }
}
