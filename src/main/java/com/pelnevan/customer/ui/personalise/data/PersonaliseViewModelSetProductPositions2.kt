/*
 * State reducer that maps the captured SuggestionDto list with SuggestionMapper.map and stores the
 * result as productPositions in a copy of the PersonaliseState. It does this without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure
import suggestion.SuggestionMapper

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel\$setProductPositions\$2",
    sourceFile = "PersonaliseViewModel.kt",
    methodName = "invokeSuspend"
)
/**
 * The positions list is taken by reference and passed unchanged to each instance that create
 * builds.
 */
internal class PersonaliseViewModelSetProductPositions2(val positions: List<SuggestionDto>, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var state: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PersonaliseViewModelSetProductPositions2(this.positions, completion as Continuation<Any?>)
        lambda.state = value
        return lambda
    }

    override fun invoke(state: Any?, continuation: Any?): Any? {
        // A non-PersonaliseState argument fails the cast. Otherwise the fresh instance runs at
        // once with a successful Unit result.
        return (create(state as PersonaliseState, continuation as Continuation<*>) as PersonaliseViewModelSetProductPositions2).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // The mapping runs inside invokeSuspend after throwOnFailure, so a failed result skips it
        // entirely.
        return (state as PersonaliseState).copy(productPositions = SuggestionMapper.map(positions))
    }
}
