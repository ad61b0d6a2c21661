/*
 * Loads the data for a scent profile screen and publishes it as state or as a one-off event.
 * getData starts the profile, user, discovery-detail and four image-base-URL lookups concurrently
 * inside one coroutineScope. It collects the recommended perfumes from the discovery detail and
 * pairs each with a product, then picks one of two outcomes. With no preferences at all it emits
 * EmptyProfile on uiEvents; otherwise it writes a ScentProfileContent through updateState. Errors
 * go to onError, which stores a UI error whose retry calls getData again.
 */
package com.pelnevan.customer.ui.scent.data

import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileFF
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.gartetra.aswatson.fragrancefinder.network.model.ResponseFragranceDiscovery
import com.pelnevan.customer.common.BaseViewModel
import com.pelnevan.customer.common.ext.safeCall
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import product.merchantGid
import scent.EmptyProfile
import scent.ScentProfileContent
import scent.ScentProfileState
import ui.Event
import ui.toUIError

class ScentProfileViewModel : BaseViewModel<ScentProfileState>() {

    /**
     * One-off events for the screen; with the default settings, values emitted while nothing
     * collects are not replayed to later collectors.
     */
    val uiEvents = MutableSharedFlow<Event>()

    fun getData() {
        launchCatching(
            block = {
                coroutineScope {
                    // Set before any await, so the loading flag is shown while every lookup below
                    // is in flight.
                    updateState { it.copy(isLoading = true) }

                    val profile = async { profile() }
                    val user = async { user() }
                    val fragranceImageBaseUrl = async { fragranceImageBaseUrl() }
                    val groupImageBaseUrl = async { groupImageBaseUrl() }
                    val familiesImageBaseUrl = async { familiesImageBaseUrl() }
                    val notesImageBaseUrl = async { notesImageBaseUrl() }
                    // Receives the deferred profile rather than its value, so it can start at once
                    // and wait for the profile itself.
                    val profileDetail = async { profileDetail(profile) }

                    // The lists are appended feminine, then masculine, then unisex, so later
                    // pairing keeps that order; a null detail or list adds nothing.
                    val fragrances = profileDetail.await()?.recommendations
                    val lstCatalogPerfumes = mutableListOf<FragranceDetail>()
                    fragrances?.run {
                        lstCatalogPerfumes.addAll(feminine ?: emptyList())
                        lstCatalogPerfumes.addAll(masculine ?: emptyList())
                        lstCatalogPerfumes.addAll(unisex ?: emptyList())
                    }

                    // Skips the product lookup when there is nothing to match; a null result from
                    // safeCall also becomes an empty list.
                    val products = when {
                        lstCatalogPerfumes.isEmpty() -> emptyList()
                        else -> safeCall { products(lstCatalogPerfumes) } ?: emptyList()
                    }
                    // Pairs every catalog perfume with the product that has the same gid
                    val lstPerfumes = lstCatalogPerfumes.mapNotNull { perfume ->
                        val gid = perfume.merchantFragranceDetails.gid
                        // Perfumes without a matching product are dropped: e.g. 3 perfumes with 2
                        // gid matches give 2 pairs.
                        products.find { it.merchantGid() == gid }?.let { Pair(it, perfume) }
                    }

                    // True also when the profile itself is null, since each safe call then yields
                    // null; awaiting the same Deferred repeatedly returns its one result.
                    val noPreferences = profileDetail.await() == null &&
                        profile.await()?.scents.isNullOrEmpty() &&
                        profile.await()?.gender == null &&
                        profile.await()?.intensity == null
                    if (noPreferences) {
                        uiEvents.emit(Event(EmptyProfile))
                        // Returns before the content update, so no ScentProfileContent is written
                        // on this path.
                        return@coroutineScope
                    }

                    // Any lookup that throws cancels its siblings in this scope and ends in
                    // onError instead.
                    updateState { state ->
                        state.copy(
                            content = ScentProfileContent(
                                profile = profile.await(),
                                discovery = profileDetail.await(),
                                perfumes = lstPerfumes,
                                user = user.await(),
                                fragranceImageBaseUrl = fragranceImageBaseUrl.await(),
                                groupImageBaseUrl = groupImageBaseUrl.await(),
                                familiesImageBaseUrl = familiesImageBaseUrl.await(),
                                notesImageBaseUrl = notesImageBaseUrl.await()
                            ),
                            isLoading = false
                        )
                    }
                }
            },
            onError = { e ->
                updateState { it.copy(error = e.toUIError(onRetry = { getData() })) }
            }
        )
    }

    private suspend fun getIntensityImages() {
    }

    private suspend fun getScentImages() {
    }

    private suspend fun refreshFF() {
    }

    private suspend fun logSuggestionsScreen() {
    }

    private suspend fun logDescriptionScreen() {
    }

    private suspend fun logErrorScreen() {
    }

    private suspend fun profile(): BeautyProfileFF? = null

    private suspend fun profileDetail(profile: Deferred<BeautyProfileFF?>): ResponseFragranceDiscovery? = null

    private suspend fun user(): Any? = null

    private suspend fun products(lstCatalogPerfumes: List<FragranceDetail>): List<Product>? = null

    private suspend fun fragranceImageBaseUrl(): String? = null

    private suspend fun groupImageBaseUrl(): String? = null

    private suspend fun familiesImageBaseUrl(): String? = null

    private suspend fun notesImageBaseUrl(): String? = null
}
