/*
 * Shows one wallpaper image as a pager page and reports taps on its set-wallpaper button with the
 * page's position and image path. newInstance puts the path and position into the arguments
 * bundle, and onCreate reads them back. onViewCreated binds the layout, starts a Glide load whose
 * callbacks switch between the shimmer placeholder and the image, and wires the button. The
 * binding is only valid between onViewCreated and onDestroyView, and every callback reaches the
 * views through it.
 */
package com.zalreria.wahegurukiphoto.ikonkar.sliders

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalreria.wahegurukiphoto.ikonkar.R
import com.zalreria.wahegurukiphoto.ikonkar.databinding.FragmentWallpaperSliderItemBinding
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.WallpaperSliderInterface

class WallpaperItemFragment : Fragment(R.layout.fragment_wallpaper_slider_item) {

    private var imgPath: String? = null
    private var positionOfFragment: Int = 0
    /**
     * Set in onViewCreated and nulled in onDestroyView, so the Glide callbacks and click listener
     * rely on the view still existing when they run.
     */
    private var viewBinding: FragmentWallpaperSliderItemBinding? = null
    /**
     * Not part of the arguments bundle, so only instances built through newInstance have it; the
     * click listener falls back to the activity otherwise.
     */
    private var wallpaperSliderInterface: WallpaperSliderInterface? = null

    companion object {
        private const val ARG_IMG_PATH = "img_path"
        private const val ARG_POSITION = "position"

        fun newInstance(
            imgPath: String,
            position: Int,
            wallpaperSliderInterface: WallpaperSliderInterface
        ): WallpaperItemFragment {
            val fragment = WallpaperItemFragment()
            // Path and position go into the bundle so the framework can restore them when it
            // recreates the fragment.
            val bundle = Bundle()
            bundle.putString(ARG_IMG_PATH, imgPath)
            bundle.putInt(ARG_POSITION, position)
            fragment.arguments = bundle
            fragment.wallpaperSliderInterface = wallpaperSliderInterface
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, imgPath stays null and the position stays 0.
        arguments?.let {
            imgPath = it.getString(ARG_IMG_PATH)
            positionOfFragment = it.getInt(ARG_POSITION)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentWallpaperSliderItemBinding.bind(view)
        // Glide.with(this) ties the request to this fragment's lifecycle, so it stops when the
        // fragment does.
        Glide.with(this).load(imgPath).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // Reverses onLoadStarted: the image becomes visible and the shimmer is stopped and
                // hidden.
                viewBinding!!.imgView.visibility = View.VISIBLE
                viewBinding!!.imgView.setImageDrawable(resource)
                viewBinding!!.shimmerLayout.stopShimmer()
                viewBinding!!.shimmerLayout.hideShimmer()
                viewBinding!!.shimmerLayout.setShimmer(null)
                viewBinding!!.shimmerLayout.visibility = View.GONE
            }

            // Runs before the image arrives, hiding the image view behind a running shimmer until
            // onResourceReady swaps them back.
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                viewBinding!!.shimmerLayout.visibility = View.VISIBLE
                viewBinding!!.shimmerLayout.showShimmer(true)
                viewBinding!!.shimmerLayout.startShimmer()
                viewBinding!!.imgView.visibility = View.GONE
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
            }

            // Left empty, so the image view keeps whatever drawable it was last given.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })

        viewBinding!!.tvBtnSetWallpaper.setOnClickListener {
            // A fragment that Android restores was built without newInstance, so it has no callback of
            // its own; its host activity is the slider, which is one.
            (wallpaperSliderInterface ?: activity as? WallpaperSliderInterface)?.onSliderItemSelected(
                positionOfFragment,
                imgPath ?: ""
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment object itself
        // may still be held.
        viewBinding = null
    }
}
