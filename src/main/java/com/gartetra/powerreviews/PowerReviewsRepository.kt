/*
 * Public entry point over the data source. It offers suspend calls that each make one request, for
 * templates, submissions, flags, votes and media. It also offers Pager flows for one product's
 * reviews and for all reviews.
 */
package com.gartetra.powerreviews

import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.template.RequestTemplateField
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.utils.CallType

import java.io.File

/**
 * The constructor is internal, so only code in this module can create a repository around a data
 * source.
 */
class PowerReviewsRepository internal constructor(private val powerReviewsDataSource: PowerReviewsDataSource) {

    /**
     * Returns only the response body, which is null when the response has none.
     */
    suspend fun getTemplate(productId: String) =
        powerReviewsDataSource.fetchProductQuestions(productId).body()

    /**
     * Sends the given fields as the product's template submission and discards the response.
     */
    suspend fun uploadPhotos(fields: List<RequestTemplateField>, productId: String) {
        powerReviewsDataSource.submitTemplate(productId, questions = fields)
    }

    /**
     * The comment is passed as the flag reason and the email as the contact address.
     */
    suspend fun flagReview(reviewId: Int, contactEmail: String, flagType: FlagType, flagComment: String) {
        powerReviewsDataSource.submitFlag(contentId = reviewId, reason = flagComment, type = flagType, email = contactEmail)
    }

    /**
     * Passes the token to deleteMedia and returns that call's result unchanged.
     */
    suspend fun fetchReviewSummary(deleteToken: String) =
        powerReviewsDataSource.deleteMedia(deleteToken)

    suspend fun voteReview(reviewId: Int, voteType: VoteType) {
        powerReviewsDataSource.submitVote(reviewId, voteType)
    }

    /**
     * The factory builds a new paging source each time the pager needs one, such as after
     * invalidation. Pages hold 10 items, and the next load starts within 2 items of the loaded
     * edge.
     */
    fun getProductReviews(
        productId: String,
        sortType: SortType?,
        filterBy: String?,
        filterValue: String?
    ) =
        Pager(PagingConfig(pageSize = 10, prefetchDistance = 2), pagingSourceFactory = {
            PowerReviewsPagingSource(
                powerReviewsDataSource = powerReviewsDataSource,
                productId = productId,
                sortType = sortType,
                filterBy = filterBy,
                filterValue = filterValue,
                callType = CallType.PRODUCT_REVIEWS
            )
        }).flow

    /**
     * The merchant-wide feed: the latest reviews of every product, through the same paging source.
     */
    fun getAllReviews() =
        Pager(PagingConfig(pageSize = 10, prefetchDistance = 2), pagingSourceFactory = {
            PowerReviewsPagingSource(
                powerReviewsDataSource = powerReviewsDataSource,
                productId = null,
                sortType = null,
                filterBy = null,
                filterValue = null,
                callType = CallType.ALL_REVIEWS
            )
        }).flow

    /**
     * Returns the data source's upload result as it is.
     */
    suspend fun uploadPhoto(mediaType: String, file: File) =
        powerReviewsDataSource.uploadMedia(mediaType, file)
}
