/*
 * Loads the social wall's category list and publishes the loading progress through a single
 * StateFlow of RepoData. Calling init with mock data switches straight to READY. Otherwise init
 * parses the category config and retries the product-detail request until it succeeds. It then
 * fetches one Feelter result per product request in sequence and maps everything into UI
 * categories. Observers see primary progress rise from 0.1 to 1.0 across these steps, while
 * secondary tracks the current phase.
 */
package com.gartetra.socialwall.data

import android.app.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartetra.asw.consumer2.app.SocialWallApplication
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.feelter.FeelterRepository
import com.gartetra.socialwall.data.model.CategoryConfig
import com.gartetra.socialwall.data.model.FeelterItemRequest
import com.gartetra.socialwall.data.model.mapForFeelter
import com.gartetra.socialwall.data.utils.getMockCategories
import com.gartetra.socialwall.ui.model.UICategory
import com.gartetra.socialwall.ui.model.mapUI
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class SocialWallRepository(private val application: Application, feelterRepository: FeelterRepository) {
    /**
     * The cast throws ClassCastException when the injected Application is not a
     * SocialWallApplication.
     */
    val app = application as SocialWallApplication

    /**
     * primary is the overall fraction from 0 to 1, secondary is the fraction of the current phase,
     * and secondaryTotal is the number of Feelter requests in that phase.
     */
    data class Progress(
        val primary: Float = 0.0f,
        val secondary: Float = 0.0f,
        val secondaryTotal: Int = 0
    )

    enum class State {
        INITIALIZING,
        READY,
        ERROR
    }

    data class RepoData(
        val state: State = State.INITIALIZING,
        val progress: Progress = Progress(),
        val uiCategories: List<UICategory>? = null
    )

    /**
     * Every change goes through update with copy, so collectors always receive a whole new
     * RepoData snapshot.
     */
    private val _state = MutableStateFlow<RepoData>(RepoData())
    val state: StateFlow<RepoData> = _state.asStateFlow()
    private val feelter: FeelterRepository = feelterRepository

    suspend fun init(
        useMockJson: Boolean = true,
        categoryKeyConfig: Enum<*>,
        feelterApiKeyConfig: Enum<*>,
        imageBaseUrlConfig: Enum<*>
    ) {
        // The mock path skips every network call and reports both progress bars as complete.
        if (useMockJson) {
            _state.update {
                it.copy(
                    state = State.READY,
                    progress = Progress(1.0f, 1.0f),
                    uiCategories = application.getMockCategories()
                )
            }
            return
        }

        Timber.d("Downloading categories and products list...")
        val jsonString = app.getConfigJson(categoryKeyConfig.name)
        val apiCategories: List<CategoryConfig> = Gson().fromJson(
            jsonString,
            object : TypeToken<List<CategoryConfig>>() {}.type
        )
        _state.update {
            it.copy(
                progress = it.progress.copy(primary = 0.1f, secondary = 1.0f)
            )
        }

        Timber.d("Downloading products data for $apiCategories")
        val controller = app.apiManager().productController
        // Product ids from all categories are concatenated in category order, and duplicates are
        // kept.
        val prods: List<String> = apiCategories.flatMap { cat -> cat.products }
        // Retries every 2 seconds until the products request succeeds
        var response = controller.getProductsDetail(prods, FieldsRequested.VARIANT_MATRIX)
        while (response.isSuccessful.not()) {
            // delay suspends the coroutine between attempts, so no thread is blocked while
            // waiting.
            delay(2000)
            response = controller.getProductsDetail(prods, FieldsRequested.VARIANT_MATRIX)
        }
        val products = response.body
        _state.update {
            it.copy(
                progress = it.progress.copy(primary = 0.3f)
            )
        }

        Timber.d("Downloading products data...")
        // The non-null assertion throws if the config has no value for this key.
        val token = app.getConfigString(feelterApiKeyConfig.name)!!
        val itemsToFetch: List<FeelterItemRequest> = products.mapForFeelter()
        Timber.d("Items to fetch: $itemsToFetch")
        var fetched = 0.0f
        val total = itemsToFetch.size
        // This resets the secondary bar for the Feelter phase and records how many requests it
        // holds.
        _state.update {
            it.copy(
                progress = it.progress.copy(secondary = 0.0f, secondaryTotal = total)
            )
        }
        // Requests run one after another, and map keeps each code paired with its result in
        // request order. With zero items, the lambda never runs, so it never divides by total.
        val feelterResponses = itemsToFetch.map {
            val type = it.code
            val result = feelter.fetchItems("Bearer $token", it.query, it.name)
            val pair = Pair(type, result)
            // Counts this item as fetched; overall progress moves from 0.3 to 1.0
            _state.update { data ->
                val done = ++fetched / total
                // Worked example: with total 4, the second item gives done = 0.5, so primary = 0.7
                // × 0.5 + 0.3 = 0.65.
                data.copy(
                    progress = data.progress.copy(
                        primary = 0.7f * done + 0.3f,
                        secondary = done
                    )
                )
            }
            pair
        }
        Timber.d("feelterResponses: $feelterResponses")

        _state.update {
            it.copy(
                progress = it.progress.copy(primary = 1.0f)
            )
        }
        // A missing image base URL becomes an empty string instead of failing.
        val imageBaseUrl = app.getConfigString(imageBaseUrlConfig.name) ?: ""
        val uiCategories = apiCategories.mapUI(
            productDetails = products,
            feelterResponses = feelterResponses,
            imageBaseUrl = imageBaseUrl
        )
        Timber.d("Categories ready: $uiCategories")
        // READY is set only here, together with the categories, and the secondary bar is cleared.
        _state.update {
            it.copy(
                state = State.READY,
                progress = it.progress.copy(primary = 1.0f, secondary = 0.0f),
                uiCategories = uiCategories
            )
        }
    }
}
