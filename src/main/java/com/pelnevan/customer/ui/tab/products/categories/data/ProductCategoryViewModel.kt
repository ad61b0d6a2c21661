/*
 * Runs a product category screen. At creation it watches the navigation categories and finds the
 * node whose id equals categoryId. It stores that node in the UI state, with the first subcategory
 * that has children as the expanded one, and then loads the node's featured product. The featured
 * product state moves from Loading to success or to a failure that carries a retry. Screen actions
 * enter through dispatch, and Load reports the already loaded product to analytics and emits a
 * ProductSelected event.
 */
package com.pelnevan.customer.ui.tab.products.categories.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.network.model.navigation.NavigationCategoryHierarchy
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.navigation.NavigationRepository
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productCartEvent
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.launchSafe

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ProductCategoryViewModel(
    private val navigationRepository: NavigationRepository,
    private val productsRepository: ProductsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val categoryId: String
) : ViewModel() {

    /**
     * Written only through updateState, whose update call applies each reducer as an atomic
     * read-modify-write.
     */
    private val mutableState = MutableStateFlow(ProductCategoryUIState())
    val state = mutableState.asStateFlow()

    /**
     * Created with default settings, so there is no replay: emit suspends until current
     * subscribers take the event, and an event sent while nothing collects is lost.
     */
    private val events = MutableSharedFlow<ProductActions>()
    val eventFlow = events.asSharedFlow()

    init {
        viewModelScope.launchSafe {
            collectData()
        }
    }

    private fun updateState(reducer: ProductCategoryUIState.() -> ProductCategoryUIState) {
        mutableState.update { it.reducer() }
    }

    private suspend fun collectData() {
        // Only the first tab with a navigation tree is searched. If the id is missing there,
        // filterNotNull drops that emission and the state keeps its earlier category.
        // collectLatest cancels an unfinished featured product load when new categories arrive.
        navigationRepository.categories
            .map { tabs ->
                tabs.firstOrNull { it.navigation != null }
                    ?.navigation
                    ?.findCategoryById(categoryId)
            }
            .filterNotNull()
            .collectLatest { category ->
                val subcategoryName = category
                    .subcategories?.firstOrNull { it.subcategories.isNullOrEmpty().not() }?.name
                updateState {
                    copy(
                        category = category,
                        expandedCategoryName = subcategoryName
                    )
                }
                getFeaturedProduct(hierarchy = category)
            }
    }

    fun dispatch(action: CategoryAction) {
        viewModelScope.launchSafe {
            // Each action runs in its own coroutine, so dispatch returns at once; Reset does
            // nothing.
            when (action) {
                is CategoryAction.GetProduct -> getFeaturedProduct(hierarchy = action.category)

                CategoryAction.Load -> selectFeaturedProduct()

                CategoryAction.Reset -> Unit
            }
        }
    }

    /**
     * Depth-first, parent before children, so the first match in tree order wins even if an id
     * repeats.
     */
    private fun NavigationCategoryHierarchy.findCategoryById(targetId: String): NavigationCategoryHierarchy? {
        // Check if current node matches
        if (id == targetId) return this

        // Search subcategories recursively
        subcategories?.forEach { subcategory ->
            val result = subcategory.findCategoryById(targetId)
            if (result != null) return result
        }

        // Not found in this branch
        return null

    }

    private suspend fun getFeaturedProduct(hierarchy: NavigationCategoryHierarchy) {
        catchSuspend(
            {
                // With no featured product code the block ends early and featuredProductState
                // keeps its previous value.
                val code = hierarchy.featuredProductCode ?: return@catchSuspend
                updateState {
                    copy(featuredProductState = UiState.Loading())
                }
                val result = productsRepository.getProduct(code)
                updateState {
                    copy(featuredProductState = success(result))
                }
            },
            { throwable ->
                updateState {
                    copy(
                        featuredProductState = throwable.failure(
                            presentation = UIError.Presentation.Screen,
                            handler = { dispatch(CategoryAction.GetProduct(category = hierarchy)) }
                        )
                    )
                }
            }
        )
    }

    private suspend fun selectFeaturedProduct() {
        // Null until a product has loaded successfully, in which case no event or analytics is
        // sent; the list id falls back to an empty name when the category has none.
        val table = state.value.featuredProductState.dataValue()
        val listName = ListId.Category(state.value.category.name ?: "")
        table?.let {
            // Tracking is launched separately, so the emit below does not wait for it; index is 0
            // because there is one featured product.
            viewModelScope.launchSafe {
                analyticsRepository.trackEvent(
                    AnalyticsEvent.productCartEvent(
                        product = it,
                        index = 0,
                        itemListId = listName,
                    )
                )
            }
            events.emit(
                ProductActions.ProductSelected(
                    product = it,
                    index = 0,
                    listId = listName
                )
            )
        }
    }

}
