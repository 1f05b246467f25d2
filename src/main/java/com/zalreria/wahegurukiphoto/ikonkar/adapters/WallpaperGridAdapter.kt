/*
 * Binds a list of image path strings to grid cells, loading each one with Glide into a custom
 * target that swaps a shimmer placeholder for the image once it is ready. Each holder keeps its
 * current target, so binding a recycled cell clears the earlier request before starting a new one
 * and an image that arrives late cannot land in the wrong cell. A tap on a thumbnail reports the
 * bound position and the whole list to WallpaperGridInterface.
 */
package com.zalreria.wahegurukiphoto.ikonkar.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalreria.wahegurukiphoto.ikonkar.databinding.ItemGridBinding
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.WallpaperGridInterface

class WallpaperGridAdapter(
    private val inflater: LayoutInflater,
    private val imgPathList: ArrayList<String>,
    private val ctx: Context,
    private val wallpaperGridInterface: WallpaperGridInterface

) : RecyclerView.Adapter<WallpaperGridAdapter.SubjectDropdownHolder>() {

    inner class SubjectDropdownHolder(val binding: ItemGridBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // The load of the image this holder showed before, cancelled when the holder is bound again.
        var thumbTarget: CustomTarget<Drawable>? = null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectDropdownHolder {

        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemGridBinding.inflate(inflater,parent,false)
        return  SubjectDropdownHolder(binding)
    }

    override fun onBindViewHolder(holder: SubjectDropdownHolder, position: Int) {

        val imgPath = imgPathList[position]

        // On a holder's first bind the target is still null and there is nothing to clear.
        Glide.with(ctx).clear(holder.thumbTarget)
        // into returns the same target object, which is kept so the next bind can cancel it.
        holder.thumbTarget = Glide.with(ctx)
            .load(imgPath)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The image becomes visible, and the shimmer is stopped, its effect removed
                    // and the layout hidden.
                    holder.binding.imgThumb.visibility=View.VISIBLE
                    holder.binding.imgThumb.setImageDrawable(resource)
                    holder.binding.shimmerLayout.stopShimmer()
                    holder.binding.shimmerLayout.hideShimmer()
                    holder.binding.shimmerLayout.setShimmer(null)
                    holder.binding.shimmerLayout.visibility = View.GONE
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    // While loading, the thumbnail is hidden and the shimmer shown, so a reused
                    // cell does not keep showing its earlier image.
                    holder.binding.imgThumb.visibility=View.GONE
                    holder.binding.shimmerLayout.visibility = View.VISIBLE
                    holder.binding.shimmerLayout.showShimmer(true)
                    holder.binding.shimmerLayout.startShimmer()


                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)

                }
            })
        holder.binding.imgThumb.setOnClickListener {
            // The position used here is the one captured when this cell was bound.
            wallpaperGridInterface.onWallpaperItemChange(position,imgPathList)
        }

    }

    override fun getItemCount(): Int {
        return  imgPathList.size
    }
}
