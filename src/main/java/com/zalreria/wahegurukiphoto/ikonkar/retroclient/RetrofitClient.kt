package com.zalreria.wahegurukiphoto.ikonkar.retroclient

import com.zalreria.wahegurukiphoto.ikonkar.apiinterface.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    // The wallpaper API server; the system property points runs and tests at another one.
    private val BASE_URL = System.getProperty("wallpaper.api.url", "https://api.example/")

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
