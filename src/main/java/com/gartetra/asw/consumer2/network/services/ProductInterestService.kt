/*
 * Reads and creates a user's product interests for one product code and notification type, and
 * each call sends both of these as query values.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.product.CustomerInterestsSearchPage
import com.gartetra.asw.consumer2.network.model.product.InterestType
import com.gartetra.asw.consumer2.network.model.product.ProductInterestRelation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductInterestService {

    /**
     * needsTotal is a non-null Boolean, so it is always sent, while null paging and sort values
     * are left out of the query.
     */
    @GET("users/{userId}/productinterests")
    suspend fun getProductInterests(
        @Path("userId") userId: String,
        @Query("productCode") productCode: String,
        @Query("needsTotal") needsTotal: Boolean,
        @Query("notificationType") notificationType: InterestType,
        @Query("currentPage") currentPage: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("sort") sort: String?,
        @Query("fields") fields: FieldsRequested
    ): Response<CustomerInterestsSearchPage>

    /**
     * Carries its inputs only in the path and the query, and because no request body is declared,
     * Retrofit sends an empty one.
     */
    @POST("users/{userId}/productinterests")
    suspend fun postProductInterest(
        @Path("userId") userId: String,
        @Query("productCode") productCode: String,
        @Query("notificationType") notificationType: InterestType,
        @Query("fields") fields: FieldsRequested
    ): Response<ProductInterestRelation>
}
