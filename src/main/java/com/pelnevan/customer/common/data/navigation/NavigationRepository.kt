/*
 * Fetches the navigation category tabs from a URL looked up by app translation, and keeps the last
 * successful list in categories. Callers can use the returned list or observe the flow. A failed
 * fetch returns the cached list, which stays empty until a fetch succeeds.
 */
package com.pelnevan.customer.common.data.navigation

import com.gartetra.asw.consumer2.lang.translate
import com.gartetra.asw.consumer2.network.model.navigation.NavigationTab
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ext.catchSuspend
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NavigationRepository(
    private val app: BaseTPSApp,
    private val apiManager: ApiManager,
) {

    private val mutableCategories = MutableStateFlow<List<NavigationTab>>(emptyList())
    val categories: StateFlow<List<NavigationTab>> = mutableCategories.asStateFlow()

    suspend fun fetchNavigation(): List<NavigationTab> = catchSuspend(
        {
            // Determine categories endpoint URL
            val categoriesUrl = app.translate("CategoriesUrl") as String? ?: ""
            // Make categories network request
            apiManager.setRefreshEnabled(true)
            // Refresh is switched on just before this request. The success block and the failure
            // lambda both switch it off again, so it stays on only around the call.
            val response = apiManager.catalogController.getCategories(categoriesUrl)
            // The two OrThrow calls turn an error response or a null body into a thrown failure,
            // so only a real list reaches the cache.
            response.unwrapOrThrow().requireNonNullOrThrow().also {
                apiManager.setRefreshEnabled(false)
                // Replaces the cached list whole, so collectors of categories receive the new
                // tabs.
                mutableCategories.update { _ -> it }
            }
        },
        {
            // On failure keep the last known categories
            apiManager.setRefreshEnabled(false)
            categories.value
        }
    )
}
