/*
 * Declares the GET bundles/pdp call, which sends the SKUs string as the skus query and decodes a
 * map to SwogoModel lists.
 */
package com.gartetra.swogo.network.api

import com.gartetra.swogo.network.model.SwogoModel
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SwogoApi {

    @GET("bundles/pdp")
    suspend fun fetchPdpBundles(
        @Query("skus") skus: String,
    ): Response<HashMap<String, List<SwogoModel>>>
}
