package com.selviren.mobile.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import com.selviren.mobile.sdk.core.natives.models.SdkInfoGetter;
import com.selviren.mobile.sdk.intent.WebViewExtensionsKt;

/**
 * Exposes WebView related information.
 */
public final class WebViewInfo {
    public static final WebViewInfo instance = new WebViewInfo();

    /**
     * Returns the version name of the current WebView package.
     */
    public final String getVersionName(Context context) {
        if (context != null) {
            // Null when no WebView provider package can be determined; that case falls through to
            // return null.
            PackageInfo info = WebViewCompat.getCurrentWebViewPackage(context);
            if (info != null) {
                return info.versionName;
            }
        }
        return null;
    }

    /**
     * Adds a JavaScript interface that returns the given meta data.
     */
    public final void addInfoInterface(WebView webView, String webViewMetaData) {
        if (webViewMetaData != null && webView != null) {
            // Page scripts see the object under this global name only after the next page load,
            // since added JavaScript interfaces take effect then.
            webView.addJavascriptInterface(new SdkInfoGetter(webViewMetaData),
                    "__KlarnaInAppSDKInfoGetter");
        }
    }

    /**
     * Injects the given serialized meta data into the page as a global variable.
     */
    public final void injectInfoScript(WebView webView, String webViewMetaData) {
        if (webViewMetaData != null && webView != null) {
            // The meta data is inserted as raw script text, so it must already be a valid
            // JavaScript expression such as serialized JSON.
            WebViewExtensionsKt.evaluateJavascriptDefault(webView, "window.__KlarnaInAppSDKWebViewInfo=" + webViewMetaData + ";", null, 2, null);
        }
    }
}
