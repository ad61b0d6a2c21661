/*
 * Maps paging load states to an ErrorStatus flow for the UI. Collection starts in the constructor
 * and lasts as long as the given scope; only the refresh state is read, and refresh() sets the
 * value built from false and null until the next load state arrives.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.common.utils.ErrorStateFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UiStateSource(
    errorStatus: ErrorStatus,
    scope: CoroutineScope,
    sourceStatesFlow: Flow<CombinedLoadStates>
) : StateHolder {
    private val mutableStateFlow = MutableStateFlow(errorStatus)

    override val state: StateFlow<ErrorStatus> = mutableStateFlow.asStateFlow()

    init {
        scope.launch {
            sourceStatesFlow.collect { sourceStates ->
                val error = (sourceStates.refresh as? LoadState.Error)
                val isLoading = (sourceStates.refresh is LoadState.Loading)
                val uiError = error?.error?.let { UiError(it) }

                mutableStateFlow.value = ErrorStateFactory.create(isLoading, uiError)
            }
        }
    }

    override fun refresh() {
        val value = ErrorStateFactory.create(false, null)

        mutableStateFlow.value = value
    }
}
