/*
 * Declares catalog reads for Retrofit: navigation tabs from a caller-supplied URL, the brand map
 * of one category, and brand lookups by code.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.catalog.BrandData
import com.gartetra.asw.consumer2.network.model.catalog.Brands
import com.gartetra.asw.consumer2.network.model.navigation.NavigationTab
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Path
import retrofit2.http.Url

import java.util.LinkedHashMap

interface CatalogService {

    @GET
  suspend  fun fetchTabNavigationData(
        @Url url: String
    ): Response<List<NavigationTab>>

    /**
     * LinkedHashMap keeps category keys in the order the converter reads them.
     */
    @GET("categories/{categoryId}/map")
    suspend fun getCategoryBrands(
            @Path("categoryId") categoryId: String,
            @Query("fields") fields: FieldsRequested
    ): Response<LinkedHashMap<String, List<BrandData>>>

    @GET("catalogs/brands")
    suspend fun getBrands(@Query("codes") brandCodes: String?): Response<Brands>

}
