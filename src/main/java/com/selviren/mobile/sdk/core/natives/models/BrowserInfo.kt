/*
 * Builds a nested snapshot of the host app, the WebView browser, the device and the SDK
 * configuration. Factory.create reads values from DeviceInfo, WebViewUtil and the optional parent
 * component. It then places them in the four detail models that make up one BrowserInfo. The
 * context is used only to look up the WebView version.
 */
package com.selviren.mobile.sdk.core.natives.models

import android.content.Context
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.util.DeviceInfo
import com.selviren.mobile.sdk.analytics.util.WebViewUtil
import com.selviren.mobile.sdk.api.KlarnaProduct

internal data class BrowserInfo(
    val appDetails: AppDetails,
    val browserDetails: BrowserDetails,
    val deviceDetails: DeviceDetails,
    val sdkDetails: SDKDetails
) {

    companion object Factory {

        const val INFO_GETTER_NAME = "__KlarnaInAppSDKInfoGetter"

        internal fun create(
            context: Context?,
            parentComponent: SdkComponent?,
            isSDKWebView: Boolean,
            sdkWebViewType: SDKWebViewType,
            productSet: Set<KlarnaProduct>? = null
        ): BrowserInfo {
            val appDetails = AppDetails(
                name = DeviceInfo.getAppName(),
                version = DeviceInfo.getAppVersionName(),
                packageName = DeviceInfo.getPackageName(),
            )
            val browserDetails = BrowserDetails(
                version = WebViewUtil.getVersionName(context),
                type = BrowserType.WEB_VIEW.toString(),
            )
            val deviceDetails = DeviceDetails(
                environment = if (DeviceInfo.isEmulator()) {
                    MobileDeviceEnvironment.EMULATOR.toString()
                } else {
                    MobileDeviceEnvironment.PHYSICAL.toString()
                },
                os = "android",
                osVersion = DeviceInfo.getOsVersion(),
                model = DeviceInfo.getModel()
            )
            // Precedence is explicit productSet, then the parent component's products, then an
            // empty set. With a null productSet and a null parentComponent, enabledProducts
            // therefore becomes an empty list, never null.
            val products = productSet ?: parentComponent?.klarnaComponent?.products ?: emptySet()
            // Integration is null whenever parentComponent, its optionsController, sdkProduct or
            // product is null, because of the safe-call chain.
            val sdkDetails = SDKDetails(
                isSDKWebView = isSDKWebView,
                type = sdkWebViewType.toString(),
                enabledProducts = products.map { it.toString() },
                integration = parentComponent?.optionsController?.sdkProduct?.product?.toString()
            )

            return BrowserInfo(
                appDetails = appDetails,
                browserDetails = browserDetails,
                deviceDetails = deviceDetails,
                sdkDetails = sdkDetails
            )
        }
    }
}
