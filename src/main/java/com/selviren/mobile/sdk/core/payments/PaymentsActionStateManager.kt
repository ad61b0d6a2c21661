/*
 * Keeps one state per payments action, starting every PaymentsActions value at IDLE, and exposes
 * the payment SDK controller as its parent component through WeakReferenceDelegate.
 */
package com.selviren.mobile.sdk.core.payments

import com.selviren.mobile.sdk.core.constants.PaymentsActions
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

internal class PaymentsActionStateManager(paymentSDKController: PaymentSDKController) :
    SdkComponent {

    /**
     * The map is mutable and public, so other code updates states in place; no entry is ever
     * absent at construction.
     */
    val actionStates = mutableMapOf<PaymentsActions, PaymentsActionState>().apply {
        PaymentsActions.values().forEach { put(key = it, value = PaymentsActionState.IDLE) }
    }

    private val controllerDelegate = WeakReferenceDelegate<SdkComponent>(paymentSDKController)

    override var parentComponent: SdkComponent? by controllerDelegate

}
