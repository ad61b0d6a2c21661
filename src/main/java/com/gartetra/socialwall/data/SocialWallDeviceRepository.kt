/*
 * Loads product categories for a social wall into a StateFlow that callers observe. init resets
 * the state, then either fills it from mock data at once or reads a category list and an API key
 * from app config and fetches products for each category through the Koin-injected API handler.
 * Categories are fetched one after another on the IO dispatcher, and each result is appended as a
 * SocialWallCategory, so the list grows while loading. A failed category sets ERROR, and the loop
 * still goes on to the rest; READY is set at the end only if no fetch failed.
 */
package com.gartetra.socialwall.data

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.gartetra.asw.consumer2.app.SocialWallApplication
import com.gartetra.socialwall.data.model.DeviceCategoryConfig
import com.gartetra.socialwall.data.model.SocialWallProduct
import com.gartetra.socialwall.data.network.ApiInterfaces
import com.gartetra.socialwall.data.network.SWApiHandler
import com.gartetra.socialwall.data.utils.getMockDeviceCategories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class SocialWallDeviceRepository(private val application: Application) {
    /**
     * The cast throws ClassCastException unless the Application passed in is a
     * SocialWallApplication, which supplies the config lookups used below.
     */
    val app = application as SocialWallApplication

    /**
     * Snapshot emitted through state; uiCategories starts empty and is replaced, never mutated, on
     * each update.
     */
    data class SocialWallState(
        val state: SocialWallRepository.State = SocialWallRepository.State.INITIALIZING,
        val uiCategories: List<SocialWallCategory>? = emptyList()
    )

    data class SocialWallCategory(
        val name: String,
        val products: List<SocialWallProduct>
    )
    
    private val _state = MutableStateFlow(SocialWallState())
    val state = _state.asStateFlow()

    /**
     * Resolved by Koin on first access, not at construction.
     */
    private val apiHandler: SWApiHandler by KoinJavaComponent.inject(SWApiHandler::class.java)

    /**
     * Reads the config entry named by the enum constant and converts it to typed category configs
     * by serialising it back to JSON and parsing that with Gson.
     */
    private fun <T : Enum<T>> collectCategories(categoryKeyConfig: Enum<T>): List<DeviceCategoryConfig> {
        val gson = Gson()
        // Re-serialise the configured value so it can be parsed into typed category configs
        val categoriesJson = gson.toJson(app.getConfigValue(categoryKeyConfig.name))
        return gson.fromJson(categoriesJson, object : TypeToken<List<DeviceCategoryConfig>>() {}.type)
    }

    /**
     * Lazy, so the service is built only when the first network fetch runs.
     */
    private val apiService: ApiInterfaces by lazy {
        apiHandler.getSocialWallService(baseUrl = "https://social-wall.feelter.com/")
    }

    /**
     * Fetches one request per category and appends each parsed product list under the category's
     * name, keeping the config order.
     */
    private suspend fun getSocialWallTopItems(
        socialWallApiKey: String,
        categories: List<DeviceCategoryConfig>
    ) {
        val bearerToken = "Bearer $socialWallApiKey"
        val gson = Gson()
        categories.forEach { category ->
            withContext(Dispatchers.IO) {
                try {
                    val productsString =
                        apiService.getCategoryTopItems(bearerToken, category.code, null, 5, 20).string()
                    val products =
                        gson.fromJson<List<SocialWallProduct>>(productsString, object : TypeToken<List<SocialWallProduct>>() {}.type)
                    // update applies the copy atomically, so observers see categories arrive one
                    // by one.
                    _state.update {
                        it.copy(
                            uiCategories = it.uiCategories?.plus(SocialWallCategory(category.name, products))
                        )
                    }
                } catch (jse: JsonParseException) {
                    jse.printStackTrace()
                    _state.update {
                        it.copy(state = SocialWallRepository.State.ERROR)
                    }
                } catch (nse: NoSuchElementException) {
                    nse.printStackTrace()
                    _state.update {
                        it.copy(state = SocialWallRepository.State.ERROR)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    _state.update {
                        it.copy(state = SocialWallRepository.State.ERROR)
                    }
                }
            }
        }
        // ERROR is sticky for the whole run: with three categories where the second fails, the
        // first and third are still appended, but the state ends as ERROR rather than READY.
        if (_state.value.state != SocialWallRepository.State.ERROR) {
            _state.update {
                it.copy(state = SocialWallRepository.State.READY)
            }
        }
    }

    /**
     * Same flow as the top-items fetch, but uses the trending endpoint and caps each category's
     * list.
     */
    private suspend fun getSocialWallTrendingProducts(
        socialWallApiKey: String,
        categories: List<DeviceCategoryConfig>
    ) {
        val bearerToken = "Bearer $socialWallApiKey"
        val gson = Gson()
        categories.forEach { category ->
            withContext(Dispatchers.IO) {
                try {
                    val productsString =
                        apiService.getTrendingProducts(bearerToken, category.code, null, null).string()
                    val products: List<SocialWallProduct> = gson.fromJson(
                        productsString,
                        object : TypeToken<List<SocialWallProduct>>() {}.type
                    )
                    _state.update {
                        it.copy(
                            uiCategories = it.uiCategories?.plus(SocialWallCategory(category.name, products.take(5)))
                        )
                    }
                } catch (jse: JsonParseException) {
                    jse.printStackTrace()
                    _state.update {
                        it.copy(state = SocialWallRepository.State.ERROR)
                    }
                } catch (nse: NoSuchElementException) {
                    nse.printStackTrace()
                    _state.update {
                        it.copy(state = SocialWallRepository.State.ERROR)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    _state.update {
                        it.copy(state = SocialWallRepository.State.ERROR)
                    }
                }
            }
        }
        if (_state.value.state != SocialWallRepository.State.ERROR) {
            _state.update {
                it.copy(state = SocialWallRepository.State.READY)
            }
        }
    }

    /**
     * Must be called from a coroutine; each call starts again from an empty list, so repeated
     * calls do not duplicate categories.
     */
    suspend fun <C: Enum<C>, A: Enum<A>> init(
        useMockJson: Boolean = true,
        categoriesKeyConfig: Enum<C>,
        socialWallApiKeyConfig: Enum<A>,
        apiCallType: ApiCallType = ApiCallType.TOP_ITEMS
    ) {
        // The state is reset here and uiCategories is cleared, and fetched categories are
        // appended to it.
        _state.update {
            it.copy(state = SocialWallRepository.State.INITIALIZING, uiCategories = emptyList())
        }

        // The mock branch skips config and the network entirely and goes straight to READY.
        when (useMockJson) {
            true -> {
                _state.update {
                    it.copy(state = SocialWallRepository.State.READY, uiCategories = application.getMockDeviceCategories())
                }
            }
            else -> {
                val categories = collectCategories(categoriesKeyConfig)
                // If this config string is null, the non-null assertions below throw
                // NullPointerException before any request is made.
                val socialWallApiKey = app.getConfigString(socialWallApiKeyConfig.name)
                when(apiCallType) {
                    ApiCallType.TOP_ITEMS -> getSocialWallTopItems(
                        socialWallApiKey!!,
                        categories
                    )
                    ApiCallType.TRENDING_PRODUCTS -> getSocialWallTrendingProducts(
                        socialWallApiKey!!,
                        categories
                    )
                }
            }
        }
    }
}
