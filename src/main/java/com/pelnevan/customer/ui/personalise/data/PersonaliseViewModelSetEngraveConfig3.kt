/*
 * State reducer that puts the captured configs map and engraveOptions list into a copy of the
 * PersonaliseState and resets text to null. It returns the copy directly, without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.pelnevan.customer.ui.personalise.data

import personalise.PersonaliseConfig
import personalise.PersonaliseState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel\$setEngraveConfig\$3",
    sourceFile = "PersonaliseViewModel.kt",
    methodName = "invokeSuspend"
)
/**
 * configs is a LinkedHashMap, so iterating it yields entries in insertion order.
 */
internal class PersonaliseViewModelSetEngraveConfig3(val configs: LinkedHashMap<String, PersonaliseConfig>, val engraveOptions: List<PersonaliseConfigOption>, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var state: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The same map and list references go to the new instance. Nothing here copies them.
        val lambda = PersonaliseViewModelSetEngraveConfig3(this.configs, this.engraveOptions, completion as Continuation<Any?>)
        lambda.state = value
        return lambda
    }

    override fun invoke(state: Any?, continuation: Any?): Any? {
        // A non-PersonaliseState argument fails the cast before the new instance exists.
        return (create(state as PersonaliseState, continuation as Continuation<*>) as PersonaliseViewModelSetEngraveConfig3).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // text is set to null whatever the incoming state held.
        return (state as PersonaliseState).copy(text = null, engraveOptions = engraveOptions, configs = configs)
    }
}
