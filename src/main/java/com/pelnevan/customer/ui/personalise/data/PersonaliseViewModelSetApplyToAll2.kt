/*
 * State reducer that returns a copy of the incoming PersonaliseState with applyToAll replaced by
 * the captured flag. No other field is passed to copy, and nothing suspends.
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
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel\$setApplyToAll\$2",
    sourceFile = "PersonaliseViewModel.kt",
    methodName = "invokeSuspend"
)
/**
 * The flag is fixed at construction, and create copies it into every new instance.
 */
internal class PersonaliseViewModelSetApplyToAll2(val applyToAll: Boolean, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var state: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PersonaliseViewModelSetApplyToAll2(this.applyToAll, completion as Continuation<Any?>)
        lambda.state = value
        return lambda
    }

    override fun invoke(state: Any?, continuation: Any?): Any? {
        // Casts its first argument to PersonaliseState, builds a fresh instance through create and
        // runs it at once with a successful Unit result.
        return (create(state as PersonaliseState, continuation as Continuation<*>) as PersonaliseViewModelSetApplyToAll2).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // throwOnFailure comes first, so a failed result throws before any copy is built.
        return (state as PersonaliseState).copy(applyToAll = applyToAll)
    }
}
