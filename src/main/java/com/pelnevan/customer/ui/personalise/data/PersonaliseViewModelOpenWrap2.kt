/*
 * State reducer that copies the incoming PersonaliseState with text and selectedId replaced by the
 * values captured at construction. It returns the copy without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel\$openWrap\$2",
    sourceFile = "PersonaliseViewModel.kt",
    methodName = "invokeSuspend"
)
/**
 * Either captured value may be null, and copy receives it unchanged, so the resulting field
 * becomes null.
 */
internal class PersonaliseViewModelOpenWrap2(val text: String?, val selectedId: Int?, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var state: Any? = null

    /**
     * create keeps text and selectedId, stores the incoming state on the new instance and leaves
     * this one untouched.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PersonaliseViewModelOpenWrap2(this.text, this.selectedId, completion as Continuation<Any?>)
        lambda.state = value
        return lambda
    }

    override fun invoke(state: Any?, continuation: Any?): Any? {
        // The first argument must be a PersonaliseState, or the cast fails. The new instance then
        // runs at once with a successful Unit result.
        return (create(state as PersonaliseState, continuation as Continuation<*>) as PersonaliseViewModelOpenWrap2).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        return (state as PersonaliseState).copy(text = text, selectedId = selectedId)
    }
}
