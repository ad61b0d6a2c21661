/*
 * Continuation for GandalfStorePlusViewModel.getStorePlusUrl. Its receiver, parameter and
 * urlBuilder fields keep that method's state between suspensions. invokeSuspend stores the result,
 * flags label, and re-enters getStorePlusUrl with null and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelnevan.customer.ui.composables.gandalfcomposables.storeplus

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class GandalfStorePlusViewModelGetStorePlusUrlContinuation(
    private val outerViewModel: GandalfStorePlusViewModel,
    p: Continuation<Any?>?,
) : ContinuationImpl(p) {
    var receiver: Any? = null
    var parameter: Any? = null
    var urlBuilder: StringBuilder? = null
    var result: Result<Any?>? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        return outerViewModel.getStorePlusUrl(null, this)
    }
}
