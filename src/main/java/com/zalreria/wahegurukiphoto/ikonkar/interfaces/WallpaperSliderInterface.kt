/*
 * Callback reporting which slider position was selected and its image path.
 */
package com.zalreria.wahegurukiphoto.ikonkar.interfaces

interface WallpaperSliderInterface {

    fun onSliderItemSelected(position: Int, imgPath: String)

}
