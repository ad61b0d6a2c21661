/*
 * Declares wishlist endpoints in two forms: one addressed by a wishlist code in the path, and one
 * without a code for addProduct, removeProduct and the second getWishlist. Adds return a
 * WishlistResponse, while removes return no body.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.wishlist.Wishlist
import com.gartetra.asw.consumer2.network.model.wishlist.WishlistResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WishlistService {
    /**
     * fields is required on every method in this interface, while sort is optional and exists only
     * on the reads.
     */
    @POST("wishlist/{code}/entries/{productCode}")
    suspend fun addEntry(
            @Path("code") code: String,
            @Path("productCode") productCode: String,
            @Query("fields") fields: FieldsRequested
    ): Response<WishlistResponse>

    @DELETE("wishlist/{code}/entries/{productCode}")
   suspend fun removeEntry(
            @Path("code") code: String,
            @Path("productCode") productCode: String,
            @Query("fields") fields: FieldsRequested
    ): Response<Unit>

    @GET("wishlist/{code}")
    suspend fun getWishlist(
            @Path("code") code: String,
            @Query("fields") fields: FieldsRequested,
            @Query("sort") sort: String?
    ): Response<Wishlist>

    @POST("wishlist/entries/{productCode}")
   suspend fun addProduct(
            @Path("productCode") productCode: String,
            @Query("fields") fields: FieldsRequested
    ): Response<WishlistResponse>

    /**
     * Mirrors removeEntry without the code segment, so only productCode is URL-encoded into the
     * path.
     */
    @DELETE("wishlist/entries/{productCode}")
    suspend fun removeProduct(
            @Path("productCode") productCode: String,
            @Query("fields") fields: FieldsRequested
    ): Response<Unit>

    /**
     * This overload omits code, and Kotlin picks it by argument count. A null sort is left out.
     */
    @GET("wishlist")
    suspend fun getWishlist(
            @Query("fields") fields: FieldsRequested,
            @Query("sort") sort: String?
    ): Response<Wishlist>
}
