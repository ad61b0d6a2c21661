package com.selviren.mobile.sdk.core.natives

import android.view.ViewGroup
import android.webkit.WebView
import com.selviren.mobile.sdk.api.expressbutton.ExpressButtonView
import java.lang.ref.WeakReference

/**
 * This class is used as a container from which the sdkViewRef and webViewRef can be
 * used by the SDK's business logics.
 */
internal class ExpressButtonHolder(
    klarnaSdkViewRef: WeakReference<ViewGroup>? = null,
    webViewRef: WeakReference<WebView>? = null
) : SdkViewHolder(klarnaSdkViewRef, webViewRef) {

    /**
     * Null if the reference is absent, cleared, or holds a ViewGroup that is not an
     * ExpressButtonView; as? returns null instead of throwing.
     */
    val expressButton: ExpressButtonView?
        get() = sdkViewRef?.get()?.let { it as? ExpressButtonView }

    override val sdkView: ViewGroup?
        get() = expressButton
}
