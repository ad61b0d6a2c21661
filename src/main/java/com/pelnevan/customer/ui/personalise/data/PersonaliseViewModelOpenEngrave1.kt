/*
 * Continuation that carries openEngrave's saved values and resume result across a suspension, and
 * calls back into openEngrave when it is resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelnevan.customer.ui.personalise.data

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel",
    sourceFile = "PersonaliseViewModel.kt",
    lineNumbers = [517, 528],
    methodName = "openEngrave"
)
internal class PersonaliseViewModelOpenEngrave1(val viewModel: PersonaliseViewModel, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    var savedViewModel: PersonaliseViewModel? = null
    var text: String? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume value is stored before the sign bit is set. A label of 1 then reads as
        // -2147483647.
        this.result = result
        // Flags the continuation as resumed for the view model's state machine
        this.label = this.label or Int.MIN_VALUE
        // The return value is openEngrave's own, which may again be COROUTINE_SUSPENDED.
        return viewModel.openEngrave(null, this)
    }
}
