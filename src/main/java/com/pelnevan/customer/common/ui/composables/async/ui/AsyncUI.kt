/*
 * Two private suspend helpers split a DataResult on the same ConsentsErrorState check: a match
 * copies its error into the shared MutableState, while any other result marks the AsyncDataHolder
 * as loading.
 */
package com.pelnevan.customer.common.ui.composables.async.ui

import androidx.compose.runtime.MutableState
import com.pelnevan.customer.common.domain.datatypes.DataResult
import com.pelnevan.customer.common.ui.composables.async.data.AsyncDataHolder
import errors.UiError
import kotlinx.coroutines.CoroutineScope
import results.ConsentsErrorState
import states.Loading

private suspend fun CoroutineScope.collectConsentsError(
	result: DataResult<*>,
	state: MutableState<UiError?>
) {
	if (result is ConsentsErrorState) {
		state.value = result.error
	}
}

private suspend fun CoroutineScope.collectLoading(
	result: DataResult<*>,
	asyncSideEffect: AsyncDataHolder
) {
	// This is the exact complement of the check in collectConsentsError, so each result triggers
	// only one of the two helpers.
	if (result !is ConsentsErrorState) {
		asyncSideEffect.setLoading(Loading)
	}
}
