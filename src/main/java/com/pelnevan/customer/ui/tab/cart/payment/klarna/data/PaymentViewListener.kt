/*
 * Turns the overridden methods of a into calls of one abstract handleAction that takes a sealed
 * Action. Four of the overrides each build an Action and forward it, and the other three do
 * nothing. A subclass only implements handleAction and receives Initialized, Dismissed, Error or
 * Completed.
 */
package com.pelnevan.customer.ui.tab.cart.payment.klarna.data

import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.selviren.mobile.sdk.api.payments.a
import com.selviren.mobile.sdk.api.payments.b

abstract class PaymentViewListener : a {

    override fun g(view: KlarnaPaymentView, enabled: Boolean) = Unit

    override fun a(view: KlarnaPaymentView) {
        handleAction(Action.Initialized)
    }

    override fun b(view: KlarnaPaymentView, error: b) {
        handleAction(Action.Error(errorMessage = error.message))
    }

    override fun c(view: KlarnaPaymentView) {
        // view.n(null) runs before Dismissed is reported, so handleAction sees the view after that
        // call.
        view.n(null)
        handleAction(Action.Dismissed)
    }

    override fun d(view: KlarnaPaymentView, enabled: Boolean, reason: String?) = Unit

    override fun e(view: KlarnaPaymentView, enabled: Boolean, reason: String?) = Unit

    /**
     * Only success and message are kept, showForm is dropped, and message may be null.
     */
    override fun f(view: KlarnaPaymentView, success: Boolean, message: String?, showForm: Boolean?) {
        handleAction(Action.Completed(success = success, message = message))
    }

    abstract fun handleAction(action: Action)

    sealed class Action {

        object Initialized : Action()

        object Dismissed : Action()

        class Error(val errorMessage: String) : Action()

        class Completed(val success: Boolean, val message: String?) : Action()
    }
}
