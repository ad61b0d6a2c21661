/*
 * Loads fragrance recommendations for one selection, then fetches full product details for them
 * and publishes product and fragrance UI pairs. The selection is a family name, a note name or a
 * product code, checked in that order. All results go into one MutableStateFlow that is exposed as
 * state. That state starts with progress shown, and each early exit clears the progress flag. The
 * product list is wrapped in a flow driven by state, passed through ProductUseCase, and its
 * results are matched back to fragrance details by product code.
 */
package com.pelnevan.customer.ui.tab.products.fragrancefinder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.gartetra.aswatson.fragrancefinder.util.NetworkResponse
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.fragrancefinder.FragranceRepository
import com.pelnevan.customer.ui.tab.products.ProductUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FragranceFinderListViewModel(
    title: String,
    val productCode: String?,
    private val familyName: String?,
    private val noteName: String?,
    private val fragranceRepository: FragranceRepository,
    private val apiManager: ApiManager,
    wishlistRepository: WishlistRepository,
    cartRepository: CartRepository,
) : ViewModel(), StateHolder {
    private val fragranceFinderUseCase = FragranceFinderUseCase(viewModelScope, fragranceRepository)
    val productUseCase = ProductUseCase(viewModelScope, cartRepository, wishlistRepository)
    /**
     * Progress starts true because loading begins in init.
     */
    private val mutableUiState = MutableStateFlow(
        FragranceFinderListUIState(
            topBarTitle = title,
            isInProgress = true,
        )
    )
    override val state: StateFlow<FragranceFinderListUIState> = mutableUiState.asStateFlow()

    init {
        getSelectedProductsDetails()
    }

    override fun refresh() {
        // Only clears the error; nothing is reloaded.
        mutableUiState.update { it.copy(error = null) }
    }

    private suspend fun getFamilyRecommended(familyName: String): NetworkResponse<List<FragranceDetail>>? {
        val fragranceFamilies = fragranceRepository.getFamilies().body
        // Needs an exact name match among all families; a missing body or an unknown name returns
        // null, and the caller treats that as no results.
        val id = fragranceFamilies?.find { it.name == familyName }?.id ?: return null
        return fragranceRepository.getFragrancesFamily(id)
    }

    private suspend fun getNoteRecommended(noteName: String): NetworkResponse<List<FragranceDetail>>? {
        val fragranceNotes = fragranceRepository.getNotesSearch(noteName).body
        // The search can return several notes, so an exact name match is still required to choose
        // the id.
        val id = fragranceNotes?.find { it.name == noteName }?.id ?: return null
        return fragranceRepository.getFragrancesNote(id)
    }

    private suspend fun fetchProductRecommended(productCode: String): NetworkResponse<List<FragranceDetail>> {
        return fragranceRepository.getMerchantFragranceRecommendations(productCode)
    }

    private fun getSelectedProductsDetails() {
        viewModelScope.launch {
            // A familyName wins over noteName, and noteName wins over productCode; with none of
            // them set, response is null.
            val response = when {
                familyName != null -> {
                    getFamilyRecommended(familyName)
                }

                noteName != null -> {
                    getNoteRecommended(noteName)
                }

                productCode != null -> {
                    fetchProductRecommended(productCode)
                }

                else -> null
            }

            // products and gids stay in the same order; a null response or body ends loading and
            // leaves productFragranceList unchanged.
            val (products, gids) = response?.body?.let { list ->
                list to list.map { it.merchantFragranceDetails.gid }
            } ?: run {
                mutableUiState.update {
                    it.copy(
                        isInProgress = false
                    )
                }
                return@launch
            }

            // With no gids, the product-detail request is skipped.
            if (gids.isEmpty()) {
                mutableUiState.update {
                    it.copy(
                        isInProgress = false
                    )
                }
                return@launch
            }

            val productsResponse = apiManager.productController.getProductsDetail(
                reference = gids,
                fields = FieldsRequested.FULL,
            )
            // The body is a map keyed by gid; each product is paired with the fragrance whose gid
            // equals that key. For keys {A, B} where only A matches a fragrance, B is dropped and
            // one pair remains.
            val productsRec = if (productsResponse.isSuccessful && productsResponse.body != null) {
                productsResponse.body?.map { (key, value) ->
                    value to products.find { it.merchantFragranceDetails.gid == key }
                }
                    ?.filterNot { it.second == null }
                    ?.toList()
            } else {
                mutableUiState.update {
                    it.copy(
                        isInProgress = false
                    )
                }
                return@launch
            }
            // Emits the same product list each time state emits, so collecting this flow never
            // completes while the view model lives.
            val flow = object : Flow<List<Product>> {
                override suspend fun collect(collector: FlowCollector<List<Product>>) {
                    state.collect {
                        productsRec?.map { it.first }?.let { collector.emit(it) }
                    }
                }
            }

            // Each product UI state is matched by code to its fragrance detail; mapNotNull drops
            // products with no match.
            productUseCase.createUiStateListFlow(flow).collect { state ->
                val recommendation = state.mapNotNull { productUIState ->
                    productsRec?.find { productUIState.product.code == it.first.code }?.second
                        ?.let { productUIState to fragranceFinderUseCase.buildUiState(it) }
                }
                // Success
                mutableUiState.update {
                    // Each emission replaces the whole list rather than appending to it.
                    it.copy(
                        productFragranceList = recommendation,
                        isInProgress = false,
                    )
                }
            }
        }
    }
}
