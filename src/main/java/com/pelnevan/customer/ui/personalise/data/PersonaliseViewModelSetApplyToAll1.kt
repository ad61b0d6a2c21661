/*
 * Continuation that keeps setApplyToAll's saved view model, flag and resume result between
 * suspensions, and re-enters setApplyToAll when it is resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelnevan.customer.ui.personalise.data

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel",
    sourceFile = "PersonaliseViewModel.kt",
    lineNumbers = [477],
    methodName = "setApplyToAll"
)
internal class PersonaliseViewModelSetApplyToAll1(val viewModel: PersonaliseViewModel, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    var savedViewModel: PersonaliseViewModel? = null
    var applyToAll: Boolean = false
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume value is stored first, and then label gains its sign bit: a label of 1
        // becomes -2147483647.
        this.result = result
        // Flags the continuation as resumed for the view model's state machine
        this.label = this.label or Int.MIN_VALUE
        // Re-enters through the PersonaliseViewModel.setApplyToAll entry point, with the view
        // model captured at construction and this object as the continuation.
        return PersonaliseViewModel.setApplyToAll(viewModel, false, this)
    }
}
