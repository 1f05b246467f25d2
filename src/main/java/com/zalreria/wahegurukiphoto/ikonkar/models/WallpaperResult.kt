/*
 * One titled wallpaper group and its image entries, listed in ApiResponse.results.
 */
package com.zalreria.wahegurukiphoto.ikonkar.models

data class WallpaperResult(
    val title: String,
    val images: List<String>
)
