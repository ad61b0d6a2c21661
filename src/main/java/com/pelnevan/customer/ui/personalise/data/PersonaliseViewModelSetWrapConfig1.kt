/*
 * Continuation for setWrapConfig that holds its saved view model, config, message option list and
 * resume result while it is suspended. It calls setWrapConfig again when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseConfig
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel",
    sourceFile = "PersonaliseViewModel.kt",
    lineNumbers = [254, 258, 266, 273, 274, 275, 276],
    methodName = "setWrapConfig"
)
internal class PersonaliseViewModelSetWrapConfig1(val viewModel: PersonaliseViewModel, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    var savedViewModel: PersonaliseViewModel? = null
    var config: PersonaliseConfig? = null
    var messages: List<PersonaliseConfigOption>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume value is kept here. After the next line, a label of 3 reads as -2147483645.
        this.result = result
        // Flags the continuation as resumed for the view model's state machine
        this.label = this.label or Int.MIN_VALUE
        // Both leading arguments are null, and this object is the continuation. setWrapConfig's
        // return, which may be COROUTINE_SUSPENDED, is passed straight up.
        return viewModel.setWrapConfig(null, null, this)
    }
}
