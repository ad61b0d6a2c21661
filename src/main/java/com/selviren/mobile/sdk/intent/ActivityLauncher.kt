package com.selviren.mobile.sdk.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.selviren.mobile.sdk.core.analytics.event.createLogEvent
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.component.logEvent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.util.AvailabilityStatus

internal object ActivityLauncher {

    fun buildMarketIntent(packageName: String): Intent {
        val linkUri = Uri.parse("market://details?id=$packageName")
        return Intent(Intent.ACTION_VIEW, linkUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    fun queryActivities(context: Context, intent: Intent): List<ResolveInfo> =
        context.packageManager.queryIntentActivities(intent, 0)

    /**
     * Method used to start the external activity of the given [intent] ([Intent]) if the packageName
     * can be resolved and non-Null or if the startActivity method is successful when the app
     * targets Android 11 or later.
     *
     * @param [component] [SdkComponent] required for logging.
     * @param [context] [Context] required for starting external activity.
     * @param [intent] [Intent] needs to be non-Null.
     *
     * @return true if activity is started without [ActivityNotFoundException], false otherwise
     */
    fun startActivityIfPossible(
        context: Context,
        component: SdkComponent?,
        intent: Intent,
        requirePackageNameResolution: Boolean
    ): Boolean = if (context.targetsAndroid11OrLater() && requirePackageNameResolution) {
        // On Android 11+ with resolution required, every exception is caught inside
        // tryStartActivity and turned into false.
        tryStartActivity(component, context, intent)
    } else if (context.targetsAndroid11OrLater() && !requirePackageNameResolution) {
        // Here startActivity is called without a pre-check. An ActivityNotFoundException or other
        // throwable reaches the caller, which must catch it.
        context.startActivity(intent)
        true
    } else if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
        true
    } else {
        false
    }

    /**
     * Method used to attempt to start an activity using the given [Intent] and [Context].
     *
     * @param [context] [Context] required for starting external activity.
     * @param [intent] [Intent] needs to be non-Null.
     * @param [component] [SdkComponent] required for logging.
     *
     * @return true if activity is started without [ActivityNotFoundException] or other throwable, false otherwise
     */
    fun tryStartActivity(
        component: SdkComponent?,
        context: Context,
        intent: Intent
    ): Boolean = try {
        context.startActivity(intent)
        true
    } catch (activityNotFound: ActivityNotFoundException) {
        val status = "ActivityNotFoundException was thrown when trying to open external activity." +
                " error: ${activityNotFound.message}"
        error("$status\nintent: $intent")
        // Only ActivityNotFoundException is sent as a log event. Other throwables are only written
        // to the local log.
        logEvent(component, createLogEvent("externalActivityNotFound", status))
        false
    } catch (throwable: Throwable) {
        error(
            "Failed to open external activity when trying to open external app. error: ${throwable.message}"
        )
        false
    }

    /**
     * Utility method to start the given [intent], logging any failure.
     *
     * @param [intent] needs to be non-Null.
     * @param [component] [SdkComponent] required for logging.
     * @param [appNotFoundLogEvent] name of the error event logged when no activity is found
     *
     * @return true if successfully called startActivity on intent, otherwise false.
     * */
    fun startActivityWithFallback(
        component: SdkComponent?,
        context: Context,
        intent: Intent,
        appNotFoundLogEvent: String
    ): Boolean = try {
        // Resolution is not required, so on Android 11+ a missing activity arrives here as
        // ActivityNotFoundException and is logged with the intent string.
        startActivityIfPossible(context, component, intent, false)
    } catch (activityNotFound: ActivityNotFoundException) {
        val status = "ActivityNotFoundException was thrown when trying to start activity. error: " +
                "${activityNotFound.message}"
        error("$status\nintent: $intent")
        logEvent(
            component,
            createLogEvent(appNotFoundLogEvent, status)
                .withParameters(mapOf("url" to intent.toString()))
        )
        false
    } catch (throwable: Throwable) {
        error(
            "Failed to open external activity when trying to start activity ($intent). error: ${throwable.message}"
        )
        false
    }

    /**
     * On Android 11+ package visibility can hide matching apps from the query. An empty result
     * there means UNCERTAIN, not UNAVAILABLE.
     */
    fun getAvailability(context: Context, intent: Intent): AvailabilityStatus {
        val resolveInfoList = queryActivities(context, intent)
        return if (resolveInfoList.size > 0) {
            AvailabilityStatus.AVAILABLE
        } else if (context.targetsAndroid11OrLater()) {
            AvailabilityStatus.UNCERTAIN
        } else {
            AvailabilityStatus.UNAVAILABLE
        }
    }
}
