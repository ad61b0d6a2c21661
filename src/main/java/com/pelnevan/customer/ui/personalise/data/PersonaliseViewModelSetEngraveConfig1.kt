/*
 * Continuation for setEngraveConfig that holds its saved view model, config, engrave option list
 * and resume result while it is suspended. It calls setEngraveConfig again when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseConfig
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel",
    sourceFile = "PersonaliseViewModel.kt",
    lineNumbers = [228, 232, 239, 246, 247, 248, 249],
    methodName = "setEngraveConfig"
)
internal class PersonaliseViewModelSetEngraveConfig1(val viewModel: PersonaliseViewModel, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    var savedViewModel: PersonaliseViewModel? = null
    var config: PersonaliseConfig? = null
    var engraveOptions: List<PersonaliseConfigOption>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume value is kept here. After the next line, a label of 2 reads as -2147483646.
        this.result = result
        // Flags the continuation as resumed for the view model's state machine
        this.label = this.label or Int.MIN_VALUE
        // Both leading arguments are null, and this object is the continuation. The result is
        // setEngraveConfig's own, which may be COROUTINE_SUSPENDED.
        return viewModel.setEngraveConfig(null, null, this)
    }
}
