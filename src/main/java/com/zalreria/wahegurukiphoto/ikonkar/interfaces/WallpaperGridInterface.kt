/*
 * Callback reporting a tapped grid position together with the full image path list.
 */
package com.zalreria.wahegurukiphoto.ikonkar.interfaces

import java.util.ArrayList

interface WallpaperGridInterface {
    fun onWallpaperItemChange(position: Int, imgPathArray: ArrayList<String>)
}
