/*
 * Turns each product-screen action into an analytics call or a wishlist change. Screen actions go
 * to logScreen with a fixed AnalyticsScreen, and only the results screen carries a value, the
 * searchSource. The save-profile actions and ScrollReset track save-profile events whose page
 * name, section and zone follow storeMode and inStore. A product click is tracked with its
 * position, and a wishlist toggle goes to the wishlist with a per-sku loading flag set around it.
 */
package com.pelnevan.customer.fragrancefinder.module

import searchresult.ProductAction
import searchresult.ResumeSignal
import searchresult.ShowResults
import searchresult.ScrollReset
import searchresult.IndexedProduct
import searchresult.OpenFamilies
import searchresult.OpenFragranceProfile
import searchresult.OpenGroups
import searchresult.OpenNotes
import searchresult.ProfileSaved
import searchresult.FragranceProfileDisplayed
import searchresult.SaveProfileClick
import searchresult.SaveProfileEnd
import searchresult.ToggleWishlist
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.common.entities.error.requireNotNullOrThrow
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.runSafely
import tracking.AnalyticsEvents
import tracking.ProductEvents
import tracking.skuOf

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.dispatch()
suspend fun FragranceFinderSearchResultViewModel.dispatch(action: ProductAction) {
    // Product clicks and wishlist toggles both use ListId.FragranceFinderInnovationDiscovery; the
    // toggle runs in runSafely with logging off, needs a non-null sku, sets that sku loading
    // before wishlist.toggle and clears it after, and on any error clears loading for the sku, or
    // for "" when no sku is found.
    when (action) {
        ResumeSignal -> logScreen(AnalyticsScreen.FragranceFinderCreatingScentProfile)
        ShowResults -> logScreen(AnalyticsScreen.FragranceFinderSearchResult(searchSource))
        OpenGroups -> logScreen(AnalyticsScreen.FragranceFinderGroupsPage)
        OpenFamilies -> logScreen(AnalyticsScreen.FragranceFinderFamiliesPage)
        OpenNotes -> logScreen(AnalyticsScreen.FragranceFinderNotesPage)
        OpenFragranceProfile -> logScreen(AnalyticsScreen.FragranceFinderFragranceProfile)
        ProfileSaved -> logScreen(AnalyticsScreen.FragranceFinderProfileSaved)
        // Tracked as a numbered screen event with fixed names, not as a logged AnalyticsScreen.
        FragranceProfileDisplayed -> {
            val event =
                AnalyticsEvents.screenEvent(
                    1,
                    screenName = "fragrance profile displayed",
                    pageLocation = "expert domain"
                )
            analyticsRepository.track(event)
        }
        // Outside store mode all three values are fixed strings; in store mode the zone tells
        // whether the user is in store, so storeMode true and inStore false gives "FF_storemode",
        // "Save profile" and "Not_in_store".
        SaveProfileClick -> {
            analyticsRepository.track(
                AnalyticsEvents.saveProfileEvent(
                    pageName =
                        if (storeMode) {
                            "FF_storemode"
                        } else {
                            "fragrance finder"
                        },
                    pageSection =
                        if (storeMode) {
                            "Save profile"
                        } else {
                            "save your profile cta"
                        },
                    pageZone =
                        if (storeMode) {
                            if (inStore) "In_store" else "Not_in_store"
                        } else {
                            "expert domain"
                        }
                )
            )
        }
        // Same rules as SaveProfileClick; only the section differs, "End" in store mode and "save
        // your profile confirmation" otherwise.
        SaveProfileEnd -> {
            analyticsRepository.track(
                AnalyticsEvents.saveProfileEvent(
                    pageName =
                        if (storeMode) {
                            "FF_storemode"
                        } else {
                            "fragrance finder"
                        },
                    pageSection =
                        if (storeMode) {
                            "End"
                        } else {
                            "save your profile confirmation"
                        },
                    pageZone =
                        if (storeMode) {
                            if (inStore) "In_store" else "Not_in_store"
                        } else {
                            "expert domain"
                        }
                )
            )
        }
        // Uses the store-mode page name and the "Summary" section whatever storeMode is; only the
        // zone follows inStore.
        ScrollReset -> {
            analyticsRepository.track(
                AnalyticsEvents.saveProfileEvent(
                    pageName = "FF_storemode",
                    pageSection = "Summary",
                    pageZone = if (inStore) "In_store" else "Not_in_store"
                )
            )
        }
        is IndexedProduct ->
            analyticsRepository.track(
                event =
                    ProductEvents.productClick(
                        product = action.product,
                        position = action.position,
                        listId = ListId.FragranceFinderInnovationDiscovery
                    )
            )
        is ToggleWishlist ->
            runSafely(
                successBlock = {
                    val sku = skuOf(action.product)
                    requireNotNullOrThrow(sku)
                    setWishlistLoading(sku, true)
                    wishlist.toggle(
                        product = action.product,
                        isFavorite = action.isAdding,
                        position = action.position,
                        listId = ListId.FragranceFinderInnovationDiscovery
                    )
                    setWishlistLoading(sku, false)
                },
                errorBlock = {
                    setWishlistLoading(skuOf(action.product) ?: "", false)
                },
                log = false
            )
    }
}
