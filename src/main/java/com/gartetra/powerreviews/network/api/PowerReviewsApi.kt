/*
 * Declares the Retrofit endpoints for paged review listings, media upload and deletion, votes,
 * flags, and fetching and submitting a review form. Every method is a suspend function returning
 * Response, so a non-2xx reply comes back as a value to check with isSuccessful; only network or
 * conversion failures throw. Each path starts with a slash, so it resolves from the host root of
 * the base URL and drops any path the base URL has.
 */
package com.gartetra.powerreviews.network.api

import com.gartetra.powerreviews.network.model.PowerReviewsResult
import com.gartetra.powerreviews.network.model.cloudinary.CloudinaryDeleteResult
import com.gartetra.powerreviews.network.model.cloudinary.CloudinaryUploadResult
import com.gartetra.powerreviews.network.model.flag.FlagResponse
import com.gartetra.powerreviews.network.model.product.review.SubmitFlagRequest
import com.gartetra.powerreviews.network.model.product.review.SubmitVoteRequest
import com.gartetra.powerreviews.network.model.template.ReviewFormFields
import com.gartetra.powerreviews.network.model.template.TemplateModelBase
import com.gartetra.powerreviews.network.model.vote.VoteResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface PowerReviewsApi {

    /**
     * Retrofit leaves a nullable query parameter out of the URL when it is null. date is a
     * non-null Long, so it is sent on every call.
     */
    @GET("/m/{merchantId}/reviews")
    suspend fun fetchMerchantReviews(
        @Path("merchantId") merchantId: String,
        @Query("apikey") apikey: String,
        @Query("date") date: Long,
        @Query("updated_date_query") updatedDateQuery: Boolean?,
        @Query("sort") sort: String?,
        @Query("paging.size") pagingSize: Int?,
        @Query("paging.from") pagingFrom: Int?
    ): Response<PowerReviewsResult>

    /**
     * noConfig and includeRollup default to true, so both are sent unless a caller passes other
     * values. Retrofit URL-encodes the path values, so a pageId with reserved characters still
     * forms one segment.
     */
    @GET("/m/{merchantId}/l/{locale}/product/{pageId}/reviews")
    suspend fun getProductReviews(
        @Path("merchantId") merchantId: String,
        @Path("locale") locale: String,
        @Path("pageId") pageId: String,
        @Query("apikey") apikey: String,
        @Query("image_only") imageOnly: Boolean?,
        @Query("sort") sort: String?,
        @Query("paging.size") pagingSize: Int?,
        @Query("paging.from") pagingFrom: Int?,
        @Query("_noconfig") noConfig: Boolean = true,
        @Query("include_rollup") includeRollup: Boolean = true,
        @Query("filters") filters: String?,
        @Query("search") searchQuery: String?
    ): Response<PowerReviewsResult>

    /**
     * Each MultipartBody.Part carries its own name and body, which is why the Part annotations
     * name nothing. This call posts to video/upload, while uploadAutoMedia posts the same two
     * parts to auto/upload.
     */
    @Multipart
    @POST("/v1_1/powerreviews/video/upload")
    suspend fun uploadVideo(
        @Part file: MultipartBody.Part,
        @Part preset: MultipartBody.Part
    ): Response<CloudinaryUploadResult>

    @Multipart
    @POST("/v1_1/powerreviews/auto/upload")
    suspend fun uploadAutoMedia(
        @Part file: MultipartBody.Part,
        @Part preset: MultipartBody.Part
    ): Response<CloudinaryUploadResult>

    /**
     * The token is sent as a form-encoded field rather than as JSON.
     */
    @FormUrlEncoded
    @POST("/v1_1/powerreviews/delete_by_token")
    suspend fun deleteByToken(
        @Field("token") token: String
    ): Response<CloudinaryDeleteResult>

    /**
     * The converter serializes the request as the JSON body. Unlike flagUgc, this call sends no
     * apikey query.
     */
    @POST("/voteugc")
    suspend fun submitVote(@Body submitVoteRequest: SubmitVoteRequest): Response<VoteResponse>

    @POST("/flagugc")
    suspend fun flagUgc(
        @Query("apikey") apikey: String,
        @Body submitFlagRequest: SubmitFlagRequest
    ): Response<FlagResponse>

    @GET("/api/b2b/writereview/review_template")
    suspend fun fetchReviewTemplate(
        @Query("apikey") apikey: String,
        @Query("merchant_id") merchantId: String,
        @Query("page_id") pageId: String,
        @Query("locale") locale: String,
        @Query("page_id_variant") pageIdVariant: String?
    ): Response<TemplateModelBase>

    /**
     * The Any response type gives the body no model class, so Gson reads it into generic maps and
     * lists.
     */
    @POST("/api/b2b/writereview/submit_review")
    suspend fun submitReview(
        @Query("apikey") apikey: String,
        @Query("merchant_id") merchantId: String,
        @Query("page_id") pageId: String,
        @Query("locale") locale: String,
        @Query("disclosure_code") disclosureCode: String?,
        @Query("page_id_variant") pageIdVariant: String?,
        @Body fields: ReviewFormFields
    ): Response<Any>

}
