// Stand-in for the payments SDK's view callback (the SDK is outside code that no registry serves).
package com.selviren.mobile.sdk.api.payments

/**
 * Callback of a [KlarnaPaymentView], registered with [KlarnaPaymentView.p].
 */
interface a {

    /** The view is initialized; the payment form may now be loaded. */
    fun c(view: KlarnaPaymentView)

    /** The payment form is loaded. */
    fun a(view: KlarnaPaymentView)

    /** The payment review is loaded. */
    fun g(view: KlarnaPaymentView, showForm: Boolean)

    /** Authorization ended: [approved] with its [authToken], or not authorised. */
    fun f(view: KlarnaPaymentView, approved: Boolean, authToken: String?, finalizeRequired: Boolean?)

    /** Reauthorization ended. */
    fun d(view: KlarnaPaymentView, approved: Boolean, authToken: String?)

    /** Finalization ended. */
    fun e(view: KlarnaPaymentView, approved: Boolean, authToken: String?)

    /** A step failed with [error]. */
    fun b(view: KlarnaPaymentView, error: b)
}
