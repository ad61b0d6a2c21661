/*
 * Fetches a fragrance's detail and its related fragrances on the IO dispatcher and publishes one
 * combined result to _state. The two repository calls run one after the other. Related items are
 * mapped into FragranceSummary entries, and the detail is turned into a summary and scents. The
 * final update clears loading and sets the error and success flags.
 */
package com.pelnevan.customer.fragrancefinder.module

import ui.FragranceSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun FragranceFinderUseCase.fetchFragranceFinderInfoInBackground(fragranceId: String) {
    withContext(Dispatchers.IO) {
        _state.update {
            it.copy(isLoading = true)
        }

        val fragranceDetailResponse = repository.getFragranceDetail(fragranceId)

        // Fetch related data from repository
        val relatedResponse = repository.getRelatedFragrances(fragranceId)

        val related = relatedResponse.data?.map {
            FragranceSummary(
                gid = it.merchantFragranceDetails.gid,
                name = it.name,
                imageUrl = toImageUrl(it.images.smallImage, "FragranceFinderFOTWImageBaseURL"),
                imageUrlType = FragranceFinderScent.Type.FAMILY
            )
        }

        val fragranceDetail = fragranceDetailResponse.data

        val summary = toSummary(fragranceDetail)

        val scents = toScents(fragranceDetail)

        // If either call fails, isError is set. isSuccess also needs at least one scent or related
        // item, so two successful calls that return empty lists set neither flag.
        val success = fragranceDetailResponse.success && relatedResponse.success
        val shouldShowResult = success && (scents?.isNotEmpty() == true || related?.isNotEmpty() == true)
        _state.update {
            it.copy(
                isLoading = false,
                isError = !success,
                isSuccess = shouldShowResult,
                summary = summary,
                scents = scents,
                related = related,
                detail = fragranceDetail,
                fragranceDetails = relatedResponse.data
            )
        }
    }
}
