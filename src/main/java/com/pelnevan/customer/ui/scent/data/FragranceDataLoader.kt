/*
 * Builds a reducer that waits for loads the caller has already started and combines them into the
 * scent profile content. Each Deferred is awaited in argument order, so the beauty profile is
 * awaited and passed to throwIfError first; if that throws, no other result is read. Null strings
 * become empty strings. The resulting ScentData, wrapped in AddressSelected, replaces only the
 * content field through copy.
 */
package com.pelnevan.customer.ui.scent.data

import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileFF
import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.aswatson.fragrancefinder.network.model.ResponseFragranceDiscovery
import com.pelnevan.customer.common.entities.error.throwIfError
import kotlinx.coroutines.Deferred
import model.SuggestionMapper
import scentprofile.ScentData
import scentprofile.ScentProfileState
import viewstate.AddressSelected

/**
 * fragranceSuggestions is a plain list, not a Deferred, so it is mapped synchronously inside the
 * reducer.
 */
internal fun fragranceDataLoader(
    viewModel: ScentProfileViewModel,
    beautyProfileAsync: Deferred<BeautyProfileFF>,
    fragranceDiscoveryAsync: Deferred<ResponseFragranceDiscovery>,
    fragranceSuggestions: List<SuggestionsEntity>,
    userAsync: Deferred<User>,
    familiesImageBaseUrlAsync: Deferred<String?>,
    fragranceImageBaseUrlAsync: Deferred<String?>,
    labelAsync: Deferred<String?>,
    sortKeyAsync: Deferred<String?>
): suspend ScentProfileState.() -> ScentProfileState = {
    val content = ScentData(
        beautyProfile = beautyProfileAsync.await().also { throwIfError(it) },
        fragranceDiscovery = fragranceDiscoveryAsync.await(),
        suggestions = SuggestionMapper.map(fragranceSuggestions),
        user = userAsync.await(),
        familiesImageBaseUrl = familiesImageBaseUrlAsync.await().orEmpty(),
        fragranceImageBaseUrl = fragranceImageBaseUrlAsync.await().orEmpty(),
        uiLabel = labelAsync.await().orEmpty(),
        sortingKey = sortKeyAsync.await().orEmpty(),
        distinctive = viewModel.loadFilterMap(),
        details = viewModel.loadDetailMap()
    )
    copy(content = AddressSelected(content))
}
