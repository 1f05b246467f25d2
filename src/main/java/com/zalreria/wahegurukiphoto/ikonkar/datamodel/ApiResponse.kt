/*
 * Gson-mapped body of the wallpaper request: grouped results plus a server message.
 */
package com.zalreria.wahegurukiphoto.ikonkar.datamodel

import com.zalreria.wahegurukiphoto.ikonkar.models.WallpaperResult

data class ApiResponse(
    val results: List<WallpaperResult>,
    val message: String
)
