/*
 * Shows a KlarnaPaymentView inside Compose and maps its Actions onto the caller's callbacks. The
 * AndroidView factory builds the view in a fixed order: it sets the listener, then the category,
 * then calls m with the session's client token, and finally hands the view to onViewCreated. Each
 * Action goes to onAction first and then to a loading, completion or back-navigation callback,
 * depending on its kind.
 */
package com.pelnevan.customer.ui.tab.cart.payment.klarna.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.gartetra.asw.consumer2.network.model.payment.KlarnaPaymentSession
import com.gartetra.asw.consumer2.network.model.payment.PaymentCategories
import com.pelnevan.customer.ui.tab.cart.payment.klarna.data.PaymentViewListener

@Composable
fun KlarnaPayment(
    onAction: (action: PaymentViewListener.Action) -> Unit,
    onPaymentCompleted: (type: String, token: String?) -> Unit,
    paymentCategory: PaymentCategories,
    backNavigation: () -> Unit,
    paymentSession: KlarnaPaymentSession,
    onLoadingUpdate: (Boolean) -> Unit,
    onLoadingCompleted: () -> Unit,
    onViewCreated: (KlarnaPaymentView) -> Unit,
) {
    // The factory runs once per view, so the listener keeps the lambdas, category and session from
    // the composition that created it, and there is no update block to reapply them.
    AndroidView(
        factory = { context ->
            KlarnaPaymentView(context).apply {
                loggingLevel = KlarnaLoggingLevel.Verbose
                isNestedScrollingEnabled = true
                p(object : PaymentViewListener() {
                    override fun handleAction(action: Action) {
                        onAction(action)
                        // A dismissal turns loading on before calling onLoadingCompleted, while
                        // Error actions match no branch and reach only onAction.
                        if (action == Action.Dismissed) {
                            onLoadingUpdate(true)
                            onLoadingCompleted()
                        } else if (action is Action.Completed) {
                            if (action.success == true) {
                                // The category identifier becomes the payment type, or an empty
                                // string when it is null, and the Completed message is passed on
                                // as the token, possibly null.
                                onPaymentCompleted(paymentCategory.identifier.orEmpty(), action.message)
                            } else {
                                backNavigation()
                            }
                        } else if (action == Action.Initialized) {
                            // Initialized clears the loading flag that the Dismissed branch sets.
                            onLoadingUpdate(false)
                        }
                    }
                })
                category = paymentCategory.identifier
                m(paymentSession.clientToken.orEmpty(), "tps://")
                onViewCreated(this@apply)
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp, bottom = 16.dp)
            .padding(horizontal = 24.dp),
    )
}
