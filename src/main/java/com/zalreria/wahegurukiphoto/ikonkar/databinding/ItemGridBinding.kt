/*
 * Inflates one grid cell from item_grid: a FrameLayout that holds a thumbnail ImageView and its
 * shimmer placeholder.
 */
package com.zalreria.wahegurukiphoto.ikonkar.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.shimmer.ShimmerFrameLayout
import com.zalreria.wahegurukiphoto.ikonkar.R

/** View binding of item_grid, as Gradle's view binding would generate it. */
class ItemGridBinding private constructor(
    val root: FrameLayout,
    val imgThumb: ImageView,
    val shimmerLayout: ShimmerFrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemGridBinding {
            // Inflating against parent without attaching gives the root layout params of the
            // parent's type and leaves attaching to the next step, so a RecyclerView adapter can
            // pass false and let the RecyclerView add the cell itself.
            val root = inflater.inflate(R.layout.item_grid, parent, false) as FrameLayout
            // When attachToParent is true but parent is null, nothing is attached.
            if (attachToParent) parent?.addView(root)
            return ItemGridBinding(root, root.findViewById(R.id.imgThumb), root.findViewById(R.id.shimmerLayout))
        }
    }
}
