package com.gartetra.powerreviews.usecase

import com.gartetra.powerreviews.PowerReviewsRepository
import com.gartetra.powerreviews.base.BaseComponent
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.vote.VoteType
import java.io.File

class PowerReviewsUseCase(val powerReviewsRepository: PowerReviewsRepository) : BaseComponent() {

    suspend fun getProductReviews(params: Params) = powerReviewsRepository.getProductReviews(
        params.productId,
        params.sortType,
        params.filters,
        params.searchQuery
    )

    suspend fun flagReview(reviewId: Int, reason: String?, type: FlagType?, reviewerId: String) {
        powerReviewsRepository.flagReview(reviewId, reason, type, reviewerId)
    }

    suspend fun fetchReview(reviewId: String) =
        powerReviewsRepository.getTemplate(reviewId)

    suspend fun uploadReviews(
        files: List<File>,
        reviewId: String?
    ) {
        powerReviewsRepository.uploadPhotos(files = files, reviewId = reviewId)
    }


    suspend fun uploadFile(reviewId: String?, file: File) =
        powerReviewsRepository.uploadPhoto(
            file = file,
            reviewId = reviewId
        )

    suspend fun voteReview(reviewId: Int, type: VoteType) {
        powerReviewsRepository.voteReview(reviewId, type)
    }

    /**
     * Returns true only for a successful response whose body result is "ok"; an unsuccessful
     * response or a null body gives false.
     */
    suspend fun deleteFile(reviewId: String): Boolean {
        return powerReviewsRepository.fetchReviewSummary(reviewId).let {
            if (it.isSuccessful) {
                val responseData = it.body()
                responseData?.result == "ok"
            } else {
                false
            }
        }
    }

    /**
     * Nullable fields are passed to getProductReviews unchanged, with no defaults applied here.
     */
    data class Params(
        val productId: String,
        val searchQuery: String?,
        val sortType: SortType?,
        val filters: String?
    )
}
