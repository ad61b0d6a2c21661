/*
 * Thin Context extensions that forward URL, intent and market launches to UrlResolver and
 * ActivityLauncher. They also expose the target SDK checks that ActivityLauncher uses to choose
 * between calling startActivity directly and checking resolveActivity first.
 */
package com.selviren.mobile.sdk.intent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.util.AvailabilityStatus

/**
 * Utility class extending functionality of Context to handles intent actions.
 *
 */

//region intent

internal fun Context.resolveUrl(
    component: SdkComponent?,
    url: String,
    mimeType: String?,
    errorEventName: String
): AvailabilityStatus = UrlResolver.resolveUri(component, this, url, mimeType, errorEventName)

/**
 * Method used to open the URL into the external/proper browser
 */
internal fun Context.startExternalIntent(
    component: SdkComponent?,
    intent: Intent,
    requirePackageName: Boolean
): Boolean = ActivityLauncher.startActivityIfPossible(this, component, intent, requirePackageName)

/**
 * Builds a market details intent for packageName. A missing store app logs the
 * "appMarketNotFoundError" event and returns false instead of throwing.
 */
internal fun Context.launchMarketApp(
    component: SdkComponent?,
    packageName: String
): Boolean = ActivityLauncher.startActivityWithFallback(
    component,
    this,
    ActivityLauncher.buildMarketIntent(packageName),
    "appMarketNotFoundError"
)

/**
 * Tries the URL's own activity first, then a browser_fallback_url loaded into webViewForFallback,
 * then the market page for the intent's package. fallbackListener reports which path ran.
 */
internal fun Context.openUrlWithFallback(
    component: SdkComponent?,
    url: String,
    mimeType: String?,
    webViewForFallback: WebView?,
    errorEventNameForNoMatchingFound: String,
    errorEventNameForURISyntax: String,
    fallbackListener: UrlResolver.Listener? = null
): Boolean = UrlResolver.openUriWithFallback(
    component,
    this,
    url,
    mimeType,
    webViewForFallback,
    errorEventNameForNoMatchingFound,
    errorEventNameForURISyntax,
    fallbackListener
)

/**
 * Plain pass-through to PackageManager.hasSystemFeature.
 */
internal fun Context.hasSystemFeature2(featureCode: String): Boolean =
    packageManager.hasSystemFeature(featureCode)

//endregion

//region build

internal fun Context.targetsAndroid11OrLater(): Boolean = getTargetSdkVersion() >= Build.VERSION_CODES.R

/**
 * Reads the app's declared target SDK, not the device's SDK_INT. For example, an app targeting 30
 * (R) makes targetsAndroid11OrLater true even on an older device.
 */
internal fun Context.getTargetSdkVersion(): Int = applicationInfo.targetSdkVersion

//endregion
