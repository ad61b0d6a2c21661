/*
 * State reducer that marks the PersonaliseState as loading by copying it with a newly built
 * ConsentsLoadingState. It returns the copy without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure
import loading.ConsentsLoadingState

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel\$setWrapConfig\$2",
    sourceFile = "PersonaliseViewModel.kt",
    methodName = "invokeSuspend"
)
/**
 * The arity is supplied by the caller, but create always passes 2, matching the two-argument
 * invoke.
 */
internal class PersonaliseViewModelSetWrapConfig2(arity: Int, continuation: Continuation<Any?>?) : SuspendLambda(arity, continuation), Function2<Any?, Any?, Any?> {
    var state: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PersonaliseViewModelSetWrapConfig2(2, completion as Continuation<Any?>)
        lambda.state = value
        return lambda
    }

    override fun invoke(state: Any?, continuation: Any?): Any? {
        // Casting state to PersonaliseState fails for any other type before create runs. The new
        // instance is then started with a successful Unit result.
        return (create(state as PersonaliseState, continuation as Continuation<*>) as PersonaliseViewModelSetWrapConfig2).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // Only loadingState is named in copy. Each run constructs a new ConsentsLoadingState
        // rather than reusing one.
        return (state as PersonaliseState).copy(loadingState = ConsentsLoadingState())
    }
}
