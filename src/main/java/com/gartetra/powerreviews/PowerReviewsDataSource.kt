/*
 * Turns the reviews configuration into calls on three Retrofit services built from the shared
 * ApiFactory. Reads go to the read base URL. Templates, reviews, flags and votes go to the write
 * base URL. Media upload and delete go to the media host. A missing read or write API key is sent
 * as an empty string rather than stopping the call.
 */
package com.gartetra.powerreviews

import com.gartetra.powerreviews.network.api.ApiFactory
import com.gartetra.powerreviews.network.api.PowerReviewsApi
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.product.review.SubmitFlagRequest
import com.gartetra.powerreviews.network.model.product.review.SubmitVoteRequest
import com.gartetra.powerreviews.network.model.template.ReviewFormFields
import com.gartetra.powerreviews.network.model.template.RequestTemplateField
import com.gartetra.powerreviews.network.model.vote.VoteType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class PowerReviewsDataSource(
    private val config: PowerReviewsConfiguration,
    private val apiHandler: ApiFactory
) {
    /**
     * lazy defers building the API until the first request that needs it, and the config URL read
     * at that moment is kept for the life of this object.
     */
    private val readService: PowerReviewsApi by lazy {
        apiHandler.createApi(baseUrl = config.readBaseUrl)
    }

    private val writeService: PowerReviewsApi by lazy {
        apiHandler.createApi(baseUrl = config.writeBaseUrl)
    }

    private val cloudinaryService: PowerReviewsApi by lazy {
        apiHandler.createApi(baseUrl = config.cloudinaryBaseUrl)
    }

    /**
     * This call runs on the caller's dispatcher; only getAllReviews and getProductReviews switch
     * to IO.
     */
    suspend fun deleteMedia(deleteToken: String) =
        cloudinaryService.deleteByToken(deleteToken)

    suspend fun submitFlag(
        contentId: Int,
        reason: String,
        type: FlagType,
        email: String
    ) {
        // merchantId is passed as is here, without the empty-string fallback the other calls use.
        writeService.flagUgc(
            apikey = config.writeApiKey ?: "",
            submitFlagRequest = SubmitFlagRequest(
                ugcId = contentId,
                merchantId = config.merchantId,
                contactEmail = email,
                flagType = type.value,
                flagComment = reason
            )
        )
    }

    /**
     * Runs on Dispatchers.IO. A null page is the first one.
     */
    suspend fun getAllReviews(page: Int?) = withContext(Dispatchers.IO) {
        // Pages are fixed at 10 items, with no sort or updated-date filter, and date is the
        // current time in milliseconds at each call.
        readService.fetchMerchantReviews(
            merchantId = config.merchantId ?: "",
            apikey = config.readApiKey ?: "",
            date = System.currentTimeMillis(),
            updatedDateQuery = null,
            sort = null,
            pagingSize = 10,
            pagingFrom = page
        )
    }

    suspend fun getProductReviews(
        productId: String,
        sortType: SortType?,
        filter: String?,
        query: String?,
        page: Int?
    ) = withContext(Dispatchers.IO) {
        // Fixed page size of 10. A null page is passed through as is. filter and query are
        // forwarded as filters and search.
        readService.getProductReviews(
            merchantId = config.merchantId ?: "",
            locale = config.locale,
            pageId = productId,
            apikey = config.readApiKey ?: "",
            imageOnly = null,
            sort = sortType?.value,
            pagingSize = 10,
            pagingFrom = page,
            filters = filter,
            searchQuery = query
        )
    }

    /**
     * Fetches the review form from the write service; the answers to it are sent back through
     * submitTemplate.
     */
    suspend fun fetchProductQuestions(productId: String) =
        writeService.fetchReviewTemplate(
            apikey = config.writeApiKey ?: "",
            merchantId = config.merchantId ?: "",
            pageId = productId,
            locale = config.locale,
            pageIdVariant = null
        )

    suspend fun submitTemplate(
        productId: String,
        questions: List<RequestTemplateField>
    ) {
        // The answers are wrapped in ReviewFormFields, and disclosure code and page variant are
        // always sent as null.
        writeService.submitReview(
            apikey = config.writeApiKey ?: "",
            merchantId = config.merchantId ?: "",
            pageId = productId,
            locale = config.locale,
            disclosureCode = null,
            pageIdVariant = null,
            fields = ReviewFormFields(questions)
        )
    }

    /**
     * Wraps the file as a multipart part named file, then chooses the endpoint by mediaType. A
     * preset code of shop is sent as shop for images and shop_video for videos. Any other
     * mediaType throws before a request is made.
     */
    suspend fun uploadMedia(mediaType: String, file: File) =
        file.asRequestBody(contentType = MultipartBody.FORM)
            .let { MultipartBody.Part.createFormData(name = "file", filename = file.name, body = it) }
            .let { part ->
                when (mediaType) {
                    "image" -> {
                        val presetCode = MultipartBody.Part.createFormData(
                            name = "upload_preset",
                            value = config.mediaHostingPresetCode ?: ""
                        )
                        cloudinaryService.uploadAutoMedia(part, presetCode)
                    }
                    "video" -> {
                        val presetCode = MultipartBody.Part.createFormData(
                            name = "upload_preset",
                            value = (config.mediaHostingPresetCode ?: "") + "_video"
                        )
                        cloudinaryService.uploadVideo(part, presetCode)
                    }
                    else -> throw Exception("Invalid media type")
                }
            }

    /**
     * Only the write service is used, and no API key is sent with a vote, unlike flags and
     * reviews.
     */
    suspend fun submitVote(contentId: Int, voteType: VoteType) {
        writeService.submitVote(
            submitVoteRequest = SubmitVoteRequest(contentId, config.merchantId ?: "", voteType.value)
        )
    }

}
