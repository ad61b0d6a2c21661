package com.pelnevan.customer.ui.tab.products.plp.sorting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.SortType
import com.pelnevan.customer.common.data.product.ProductsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The initial selected sort is read once, at construction; later changes to the search results do
 * not update it.
 */
class SortingViewModel(
    private val productsRepository: ProductsRepository
) : ViewModel() {

    // sort options of the current search results, empty when there are none
    val sorts = productsRepository.searchResults
        .map { it?.productSearch?.sorts.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // chosen sort, starting with the one the current search marks as selected
    private val selectedSort = MutableStateFlow<SortType?>(
        productsRepository.searchResults.value
            ?.productSearch?.sorts?.find { it.selected == true }
    )

    /**
     * Only records the choice; the search criteria stay unchanged until applySelectedSort runs.
     */
    fun selectSort(sortType: SortType) {
        selectedSort.value = sortType
    }

    fun applySelectedSort() {
        // With no selection, sortCode is set to null rather than keeping its current value.
        productsRepository.updateSearchCriteria {
            copy(
                sorting = selectedSort.value?.code
            )
        }
    }
}
