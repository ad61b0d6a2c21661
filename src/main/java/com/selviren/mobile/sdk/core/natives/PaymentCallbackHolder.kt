package com.selviren.mobile.sdk.core.natives

import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import com.selviren.mobile.sdk.api.payments.PaymentsCallback
import com.selviren.mobile.sdk.bridge.BridgeMessage
import java.lang.ref.WeakReference

/**
 * This class is used as a container from which the sdkViewRef and webViewRef can be used
 * by the SDK's business logics.
 */
internal class PaymentCallbackHolder(
    klarnaSdkViewRef: WeakReference<ViewGroup>? = null,
    webViewRef: WeakReference<WebView>? = null,
    private var callbacks: MutableList<PaymentsCallback>? = null
) : SdkViewHolder(klarnaSdkViewRef, webViewRef) {

    /** @property bridgeMessage product specific view instance. */
    override val sdkView: BridgeMessage?
        get() = sdkViewRef?.get()?.let { it as? BridgeMessage }

    @VisibleForTesting
    internal fun getPaymentCallbacks(): MutableList<PaymentsCallback>? {
        // Returns the held list itself, not a copy; changes made by the caller are seen by this
        // holder.
        return callbacks
    }

    @VisibleForTesting
    internal fun setCallbacks(callbacks: MutableList<PaymentsCallback>?) {
        // Keeps the given list instance; passing null clears the callbacks.
        this.callbacks = callbacks
    }
}
