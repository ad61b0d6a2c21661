package com.pelnevan.customer.common.ui.composables

import com.pelnevan.customer.common.utils.ErrorStatus
import kotlinx.coroutines.flow.StateFlow

/**
 * State is exposed as a StateFlow. refresh returns nothing, so any new state reaches callers only
 * through state.
 */
interface StateHolder {
    val state: StateFlow<ErrorStatus>

    fun refresh()
}
