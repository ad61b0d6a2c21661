/*
 * Continuation for StorePlusStoreCollector.emit. Its fields keep emit's locals and label across
 * suspensions. invokeSuspend records the result, flags label, and calls emit again with this same
 * object, so emit can continue from where it suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelnevan.customer.ui.composables.gandalfcomposables.storeplus

import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.domain.datatypes.DataResult

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.flow.MutableStateFlow

import storeplusdata.StorePlusData

private class GandalfStorePlusViewModelCollectStoreEmitContinuation(
    private val outerCollector: StorePlusStoreCollector,
    p: Continuation<Any?>?,
) : ContinuationImpl(p) {
    var store: StoreStock? = null
    var storeResult: DataResult? = null
    var stateFlow: MutableStateFlow<*>? = null
    var viewModel: GandalfStorePlusViewModel? = null
    var value: Any? = null
    var dataResult: DataResult? = null
    var storePlusData: StorePlusData? = null
    var result: Result<Any?>? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        // The first argument is null on every resumption, so any value emit needs afterwards must
        // already be stored in these fields.
        return outerCollector.emit(null, this)
    }
}
