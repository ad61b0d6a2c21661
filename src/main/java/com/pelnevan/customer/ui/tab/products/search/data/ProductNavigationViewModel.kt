/*
 * Holds the product search screen's state in one StateFlow and changes it only through actions.
 * Each action given to dispatch runs in a coroutine on viewModelScope. Construction already
 * dispatches a category fetch, so the tabs move from Empty to Loading at once. They then settle on
 * success or on a failure whose retry dispatches the same fetch again.
 */
package com.pelnevan.customer.ui.tab.products.search.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.navigation.NavigationRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ProductNavigationViewModel(
    private val navigationRepository: NavigationRepository
) : ViewModel() {


    private val mutableUiState: MutableStateFlow<ProductSearchUIState> = MutableStateFlow(
        value = ProductSearchUIState()
    )

    /**
     * Read-only view exposed to the UI; every write goes through mutableUiState.
     */
    val uiState: StateFlow<ProductSearchUIState> = mutableUiState.asStateFlow()

    init {
        dispatch(action = SearchAction.FetchCategories)
    }

    /**
     * Applies the given function to the current value and emits the result as the new state.
     */
    private suspend fun updateState(
        newUIStatePartial: (ProductSearchUIState) -> ProductSearchUIState
    ) {
        mutableUiState.emit(value = newUIStatePartial(uiState.value))
    }

    fun dispatch(action: SearchAction) {
        viewModelScope.launchSafe {
            when (action) {
                is SearchAction.ToggleSearch -> setSearchVisible(visible = action.isVisible)
                SearchAction.FetchCategories -> fetchCategories()
            }
        }
    }

    /**
     * Sets the tabs to Loading before calling the repository so the UI can show progress; either
     * the fetched list or the thrown error then replaces that Loading value.
     */
    private suspend fun fetchCategories() = catchSuspend(
        block = {
            mutableUiState.update {
                it.copy(
                    navigationTabs = UiState.Loading()
                )
            }
            val categories = navigationRepository.fetchNavigation()
            updateState {
                it.copy(navigationTabs = success(categories))
            }
        },
        onError = { error: Throwable ->
            updateState {
                // The handler re-dispatches FetchCategories, so a retry passes through the same
                // Loading, success or failure steps.
                it.copy(
                    navigationTabs = error.failure(
                        presentation = UIError.Presentation.Screen,
                        handler = {
                            dispatch(SearchAction.FetchCategories)
                        }
                    )
                )
            }
        }
    )

    private fun setSearchVisible(visible: Boolean) {
        // copy changes only the search flag and keeps the current navigationTabs.
        mutableUiState.update {
            it.copy(search = visible)
        }
    }

}
