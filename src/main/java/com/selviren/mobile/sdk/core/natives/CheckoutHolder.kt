package com.selviren.mobile.sdk.core.natives

import android.view.ViewGroup
import android.webkit.WebView
import com.selviren.mobile.sdk.api.checkout.CheckoutView
import java.lang.ref.WeakReference

/**
 * This class is used as a container from which the sdkViewRef and webViewRef can be
 * used by the SDK's business logics.
 *
 * @property checkout product specific view instance.
 */
internal class CheckoutHolder(
    klarnaSdkViewRef: WeakReference<ViewGroup>? = null,
    webViewRef: WeakReference<WebView>? = null
) : SdkViewHolder(klarnaSdkViewRef, webViewRef) {

    /**
     * Null if the reference is absent, cleared, or holds a ViewGroup that is not a CheckoutView;
     * as? returns null instead of throwing.
     */
    val checkout: CheckoutView?
        get() = sdkViewRef?.get()?.let { it as? CheckoutView }

    override val sdkView: ViewGroup?
        get() = checkout
}
