/*
 * Turns URL strings, including intent: URIs, into browsable new-task intents and acts on them.
 * resolveUri only reports whether something could handle the intent. openUriWithFallback tries
 * three steps in order: start the activity, load the intent's browser_fallback_url into a WebView,
 * then open the market page for the target package. It stops at the first step that returns true,
 * and Listener hears which step that was.
 */
package com.selviren.mobile.sdk.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.selviren.mobile.sdk.core.analytics.event.createLogEvent
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.component.logEvent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.util.AvailabilityStatus
import java.net.URISyntaxException

internal object UrlResolver {

    /**
     * Gets one callback for the step of openUriWithFallback that succeeded: onOpened for the
     * direct activity, onFallbackUrlLoaded for the WebView URL, and onPackageOpened when the
     * market path runs.
     */
    interface Listener {
        fun onOpened()
        fun onFallbackUrlLoaded(url: String)
        fun onPackageOpened(packageName: String)
    }

    fun parseIntentUri(url: String, mimeType: String?): Intent {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With component and selector cleared, the system must match by action, data, categories
        // and package, so the URI cannot name an explicit target class.
        intent.component = null
        intent.selector = null
        mimeType?.let {
            // setDataAndTypeAndNormalize returns the intent itself, so this is true exactly when
            // the URI carried data. Without data, only the MIME type is set.
            val dataProvided: Boolean = intent.data != null && intent.setDataAndTypeAndNormalize(intent.data!!, it) != null
            if (!dataProvided) intent.setTypeAndNormalize(it)
        }
        return intent
    }

    fun resolveUri(
        component: SdkComponent?,
        context: Context,
        url: String,
        mimeType: String?,
        errorEventNameForURISyntax: String
    ): AvailabilityStatus = try {
        // Parse failures below give UNCERTAIN rather than UNAVAILABLE. Only a parsed intent
        // reaches the availability check.
        val intent = parseIntentUri(url, mimeType)
        ActivityLauncher.getAvailability(context, intent)
    } catch (urlSyntax: URISyntaxException) {
        val status =
            "URISyntaxException was thrown when trying to resolve url: ${urlSyntax.message}"
        error("$status\nurl: $url")
        logEvent(
            component,
            createLogEvent(errorEventNameForURISyntax, status)
                .withParameters(mapOf("url" to url))
        )
        AvailabilityStatus.UNCERTAIN
    } catch (throwable: Throwable) {
        error(
            "Failed to parse uri when trying to resolve url ($url). error: ${throwable.message}"
        )
        AvailabilityStatus.UNCERTAIN
    }

    fun openUriWithFallback(
        component: SdkComponent?,
        context: Context,
        url: String,
        mimeType: String?,
        fallbackHandlingWebView: WebView?,
        errorEventNameForNoMatchingFound: String,
        errorEventNameForURISyntax: String,
        fallbackListener: Listener?
    ): Boolean {
        // A URL that fails to parse returns false at once. Neither the WebView nor the market
        // fallback is tried, because both need the parsed intent.
        val intent = try {
            parseIntentUri(url, mimeType)
        } catch (urlSyntax: URISyntaxException) {
            val status = "URISyntaxException was thrown when trying to resolve url: ${urlSyntax.message}"
            error("$status\nurl: $url")
            logEvent(
                component,
                createLogEvent(errorEventNameForURISyntax, status)
                    .withParameters(mapOf("url" to url))
            )
            return false
        } catch (throwable: Throwable) {
            error(
                "Failed to parse uri when trying to resolve url ($url). error: ${throwable.message}"
            )
            return false
        }

        try {
            // Passing false means apps targeting Android 11+ call startActivity directly, so a
            // missing handler throws into the catch below. Older targets return false after
            // resolveActivity. Either way, control falls through to the fallbacks.
            if (ActivityLauncher.startActivityIfPossible(context, component, intent, false)) {
                fallbackListener?.onOpened()
                return true
            }
        } catch (activityNotFound: ActivityNotFoundException) {
            val status =
                "ActivityNotFoundException was thrown when trying to resolve url. error: ${activityNotFound.message}"
            error("$status\nurl: $url")
            logEvent(
                component,
                createLogEvent(errorEventNameForNoMatchingFound, status)
                    .withParameters(mapOf("url" to url))
            )
        } catch (throwable: Throwable) {
            error(
                "Failed to open external activity when trying to resolve url ($url). error: ${throwable.message}"
            )
        }

        // This step only runs with a WebView and the extra present. A null extra value falls
        // through to the market step.
        if (fallbackHandlingWebView != null && intent.hasExtra("browser_fallback_url")) {
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
            if (fallbackUrl != null) {
                fallbackHandlingWebView.loadUrl(fallbackUrl)
                fallbackListener?.onFallbackUrlLoaded(fallbackUrl)
                return true
            }
        }

        // URLs with this prefix map to a fixed package. Otherwise the package comes from the
        // intent, and it may be null.
        val pkg = if (url.startsWith("bankid://")) "com.bankid.bus" else intent.getPackage()
        if (!pkg.isNullOrBlank()) {
            // The market launch result becomes this method's result.
            val res = context.launchMarketApp(component, pkg)
            fallbackListener?.onPackageOpened(pkg)
            return res
        }
        // No activity, fallback URL or package was available.
        return false
    }
}
