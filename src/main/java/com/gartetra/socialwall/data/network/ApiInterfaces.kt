package com.gartetra.socialwall.data.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface ApiInterfaces {
    /**
     * A null subCategory, prodNum, mensionNum or dateRangeFilter makes Retrofit leave that query
     * parameter out. Both calls return the raw body, which the caller must read and close.
     */
    @GET("top_items")
    suspend fun getCategoryTopItems(
        @Header("Authorization") authKey: String,
        @Query("category") category: String,
        @Query("sub_category") subCategory: String?,
        @Query("prod_num") prodNum: Int?,
        @Query("men_num") mensionNum: Int?
    ): ResponseBody

    @GET("trending_products")
    suspend fun getTrendingProducts(
        @Header("Authorization") authKey: String,
        @Query("category") category: String,
        @Query("men_num") mensionNum: Int?,
        @Query("date_range") dateRangeFilter: String?
    ): ResponseBody
}
