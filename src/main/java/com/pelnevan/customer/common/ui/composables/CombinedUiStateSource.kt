/*
 * Merges several StateHolder sources into one StateHolder. Its state folds every source's
 * ErrorStatus into a single status, and refresh fans out to each source.
 */
package com.pelnevan.customer.common.ui.composables

import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.ErrorStateFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * hasError and a non-null error are checked separately, so the combined status can have hasError
 * true with a null error when the erroring source carries no error. Sources are collected in
 * coroutineScope only while state has subscribers.
 */
class CombinedUiStateSource(
    coroutineScope: CoroutineScope,
    private vararg val uiStateSources: StateHolder
) : StateHolder {

    /**
     * Reports an error if any source has one, using the first non-null error in constructor order.
     * Holds ErrorStateFactory.create(false, null) until collected.
     */
    override val state: StateFlow<ErrorStatus> =
        combine(uiStateSources.map { holder -> holder.state }) { statuses: Array<ErrorStatus> ->
            ErrorStateFactory.create(
                statuses.any { it.hasError() },
                statuses.firstOrNull { it.error != null }?.error
            )
        }
            .stateIn(
                scope = coroutineScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = ErrorStateFactory.create(false, null)
            )

    /**
     * Refreshes sources one by one in constructor order.
     */
    override fun refresh() {
        uiStateSources.forEach(StateHolder::refresh)
    }
}
