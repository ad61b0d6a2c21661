/*
 * State reducer that returns a copy of the PersonaliseState with loadingState set to Idle. It
 * never suspends, so the copy is returned directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure
import loading.Idle

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel\$setEngraveConfig\$4",
    sourceFile = "PersonaliseViewModel.kt",
    methodName = "invokeSuspend"
)
/**
 * create rebuilds the instance with arity 2, whatever value this one was given.
 */
internal class PersonaliseViewModelSetEngraveConfig4(arity: Int, continuation: Continuation<Any?>?) : SuspendLambda(arity, continuation), Function2<Any?, Any?, Any?> {
    var state: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PersonaliseViewModelSetEngraveConfig4(2, completion as Continuation<Any?>)
        lambda.state = value
        return lambda
    }

    override fun invoke(state: Any?, continuation: Any?): Any? {
        // The state argument is cast to PersonaliseState, and the fresh instance is run at once
        // with a successful Unit result.
        return (create(state as PersonaliseState, continuation as Continuation<*>) as PersonaliseViewModelSetEngraveConfig4).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // Idle is referenced, not constructed, so every run sets the same value. This differs from
        // the new ConsentsLoadingState built in the loading step.
        return (state as PersonaliseState).copy(loadingState = Idle)
    }
}
