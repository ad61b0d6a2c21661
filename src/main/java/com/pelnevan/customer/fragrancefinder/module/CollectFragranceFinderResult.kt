/*
 * Runs one fragrance-finder search and fills the view model's state with product slots for its
 * recommendations. It marks the state as loading, asks the fragrance repository for a discovery,
 * and stores that discovery plus its profile descriptions and currentStep. The feminine, masculine
 * and unisex recommendations are then merged, their gids looked up in one product request, and
 * each is paired with its product, a stock flag and a fragrance built from resources. Loading is
 * cleared only at the end, in the same update that sets the results.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.gartetra.aswatson.fragrancefinder.network.model.ResponseFragranceDiscovery
import searchresult.ProductSlot
import kotlinx.coroutines.flow.update

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.collectFragranceFinderResult()
internal suspend fun FragranceFinderSearchResultViewModel.collectFragranceFinderResult(
    familyIds: List<String>?,
    groupIds: List<String>?,
    page: Int,
    query: String
) {
    state.update { it.copy(isLoading = true) }
    // Null id lists are sent as empty lists, so the repository call always gets a list.
    val familyList = familyIds?.let { it } ?: emptyList()
    val groupList = groupIds?.let { it } ?: emptyList()
    val domainResponse =
        fragranceRepository.discover(
            familyIds = familyList,
            groupIds = groupList,
            scentProfileId = page,
            mood = query
        )
    val discovery: ResponseFragranceDiscovery? = domainResponse.body
    state.update { it.copy(discovery = discovery) }
    profileState.update {
        it.copy(
            familyGroupDescription = discovery?.profile?.familyGroupProfile?.description,
            familyDescription = discovery?.profile?.familyProfile?.description,
            step = currentStep
        )
    }
    // Order is feminine, then masculine, then unisex, and the results keep it; a null discovery or
    // null recommendations gives an empty list, so the product request then gets no gids.
    val recommends =
        discovery?.recommendations?.let { recommendations ->
            ArrayList<FragranceDetail>().apply {
                addAll(recommendations.feminine)
                addAll(recommendations.masculine)
                addAll(recommendations.unisex)
            }
        } ?: emptyList()
    val recommendationsResponse =
        controllers.product.getProducts(
            recommends.map { fragranceDetail ->
                fragranceDetail.merchantFragranceDetails.gid
            },
            fields = FieldsRequested.DEFAULT
        )
    // A failed product request counts as no products, so every slot then holds a null product
    // instead of the search stopping.
    val productsMap = recommendationsResponse
        .takeIf { it.isSuccess() }?.body ?: emptyMap()
    val results =
        recommends
            .map { fragranceDetail ->
                val product =
                    productsMap[fragranceDetail.merchantFragranceDetails.gid]
                // Stock is only checked when a locale is known; a missing product code is checked as ""
                val outOfStock =
                    locale?.let {
                        checkProductStock(
                            product?.code ?: "",
                            it
                        )
                    } ?: false
                // One slot is made per recommendation, even when no product matched its gid.
                ProductSlot(
                    product = product,
                    fragrance =
                        FragranceFinderUseCase.toFragrance(
                            resources,
                            fragranceDetail
                        ),
                    outOfStock = outOfStock
                )
            }
    state.update {
        it.copy(
            isLoading = false,
            results = results
        )
    }
}
