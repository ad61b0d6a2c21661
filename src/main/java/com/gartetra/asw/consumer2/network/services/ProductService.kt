/*
 * Declares the Retrofit product endpoints for fetching by code, fetching by reference, search,
 * gift wrap options and autocomplete. All of them are suspend calls that return the raw Response.
 * Nullable query arguments are left out of the URL when null, so one method serves many filter
 * combinations.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.product.Autocomplete
import com.gartetra.asw.consumer2.network.model.product.GiftWrapOptions
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.ProductSearch
import com.gartetra.asw.consumer2.network.model.product.ProductsReference
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductService {

    /**
     * When a caller omits referenceType, the default BUNDLE is sent.
     */
    @GET("products/{bundleCode}/references")
    suspend fun getProductsByReference (
        @Path("bundleCode") bundleCode: String,
        @Query("referenceType") referenceType: String = "BUNDLE",
        @Query("fields") fields: FieldsRequested
    ): Response<ProductsReference>

    @GET("products/{productCode}")
    suspend fun getProduct (
        @Path("productCode") productId: String,
        @Query("fields") fields: FieldsRequested
    ): Response<Product>

    /**
     * All codes go in one string, and the result is a map from string keys to Product.
     */
    @GET("products")
    suspend fun getProductsByCodes (
        @Query("codes") productCodes: String,
        @Query("fields") fields: FieldsRequested
    ): Response<Map<String, Product>>

    /**
     * With encoded = true, Retrofit inserts query as given without percent-encoding it. The caller
     * must therefore encode spaces and reserved characters first, or the URL may change meaning.
     */
    @GET("search")
    suspend fun searchProducts (
        @Query("categoryCode") categoryCode: String?,
        @Query("fields") fields: String?,
        @Query(value = "query", encoded = true) query: String?,
        @Query("currentPage") currentPage: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("sort") sortCode: String?
    ): Response<ProductSearch>

    /**
     * Same endpoint as searchProducts, but fields is a FieldsRequested sent by constant name
     * rather than a free-form string. A null value drops the parameter.
     */
    @GET("search")
    suspend fun searchProductsWithFields (
        @Query("categoryCode") categoryCode: String?,
        @Query("fields") fields: FieldsRequested?,
        @Query(value = "query", encoded = true) query: String?,
        @Query("currentPage") currentPage: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("sort") sortCode: String?
    ): Response<ProductSearch>

    @GET("products/{productCode}/giftoptions")
    suspend fun getGiftWrapOptions (
        @Path("productCode") productCode: String,
        @Query("fields") fields: FieldsRequested
    ): Response<GiftWrapOptions>

    /**
     * The term path value must not be null when the call is made, because Retrofit rejects a null
     * path argument. Retrofit encodes the term for the path segment.
     */
    @GET("search/autocomplete/{term}")
    suspend fun getAutocomplete (
        @Path("term") term: String?,
        @Query("config") config: String?
    ): Response<Autocomplete>

}
