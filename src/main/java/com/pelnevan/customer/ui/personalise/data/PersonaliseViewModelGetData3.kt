/*
 * Suspendable two-argument block that takes a Throwable and passes it, with the captured entry,
 * product and view model, to viewModel.updateState inside a PersonaliseViewModelGetData31 block.
 * invoke casts its arguments, has create build a fresh instance that holds the Throwable, and
 * starts that instance with a successful Unit result. label moves from 0 to 1 just before
 * updateState is called. A later resume therefore takes the label 1 branch and ends with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.pelnevan.customer.ui.personalise.data

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

@DebugMetadata(
    className = "com.pelnevan.customer.ui.personalise.data.PersonaliseViewModel\$getData\$3",
    sourceFile = "PersonaliseViewModel.kt",
    lineNumbers = [113],
    methodName = "invokeSuspend"
)
internal class PersonaliseViewModelGetData3(val entry: OrderEntry, val product: Product, val viewModel: PersonaliseViewModel, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    /**
     * Set only by create. invokeSuspend casts it to Throwable, so a null or non-Throwable value
     * fails at that cast.
     */
    var throwable: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = PersonaliseViewModelGetData3(this.entry, this.product, this.viewModel, completion as Continuation<Any?>)
        lambda.throwable = value
        return lambda
    }

    override fun invoke(throwable: Any?, continuation: Any?): Any? {
        return (create(throwable as Throwable, continuation as Continuation<*>) as PersonaliseViewModelGetData3).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                // A label other than 0 or 1 means this instance was resumed without first being
                // started through invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume, the only remaining work is to rethrow a failed result. Otherwise the
            // block ends with Unit.
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val block = PersonaliseViewModelGetData31(throwable as Throwable, viewModel, product, entry, null)
            // label is set before the call so that, if updateState suspends and later resumes this
            // continuation, the call is not repeated.
            this.label = 1
            // Resumes here once the state update has finished
            if (viewModel.updateState(block, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
