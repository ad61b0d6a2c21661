/*
 * Passes review operations straight to the repository it holds: listing a product's reviews,
 * flagging, voting, fetching a template, and uploading fields or a file. Every method but
 * getProductReviews suspends, and only deleteFile adds logic of its own, reducing a response to a
 * Boolean.
 */
package com.gartetra.powerreviews.usecase

import com.gartetra.powerreviews.PowerReviewsRepository
import com.gartetra.powerreviews.base.BaseComponent
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.template.RequestTemplateField
import com.gartetra.powerreviews.network.model.vote.VoteType
import java.io.File

class PowerReviewsUseCase(val powerReviewsRepository: PowerReviewsRepository) : BaseComponent() {

    /**
     * Unpacks Params in the repository's order (product id, sort type, filters, then search
     * query), which differs from the order Params declares them in.
     */
    fun getProductReviews(params: Params) = powerReviewsRepository.getProductReviews(
        params.productId,
        params.sortType,
        params.filters,
        params.searchQuery
    )

    suspend fun flagReview(reviewId: Int, contactEmail: String, flagType: FlagType, flagComment: String) {
        powerReviewsRepository.flagReview(reviewId, contactEmail, flagType, flagComment)
    }

    suspend fun fetchReview(reviewId: String) =
        powerReviewsRepository.getTemplate(reviewId)

    suspend fun uploadReviews(
        fields: List<RequestTemplateField>,
        pageId: String
    ) {
        // pageId is handed to the repository as its productId.
        powerReviewsRepository.uploadPhotos(fields = fields, productId = pageId)
    }


    suspend fun uploadFile(mediaType: String, file: File) =
        powerReviewsRepository.uploadPhoto(
            file = file,
            mediaType = mediaType
        )

    suspend fun voteReview(reviewId: Int, voteType: VoteType) {
        powerReviewsRepository.voteReview(reviewId, voteType)
    }

    suspend fun deleteFile(deleteToken: String): Boolean {
        // Gives true only when the response is successful and its body's result equals "ok"; a
        // failed response or a null body gives false.
        return powerReviewsRepository.fetchReviewSummary(deleteToken).let {
            if (it.isSuccessful) {
                val responseData = it.body()
                responseData?.result == "ok"
            } else {
                false
            }
        }
    }

    data class Params(
        val productId: String,
        val searchQuery: String?,
        val sortType: SortType?,
        val filters: String?
    )
}
