/*
 * Declares the Retrofit endpoint that fetches the wallpaper list as a deferred ApiResponse call.
 */
package com.zalreria.wahegurukiphoto.ikonkar.apiinterface

import com.zalreria.wahegurukiphoto.ikonkar.datamodel.ApiResponse
import retrofit2.Call
import retrofit2.http.GET

interface ApiService {
    @GET("wallpaper/api/get_wallpapers.php")
    fun getWallpapers(): Call<ApiResponse>
}
