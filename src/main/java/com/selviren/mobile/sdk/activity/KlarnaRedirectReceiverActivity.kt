/*
 * Receives a redirect, logs analytics about how it arrived, forwards the redirect URI to the
 * launcher activity, then closes itself. If it was started for a result, it only reports a warning
 * and an event with caller details. Otherwise it checks for several app tasks and then sanitizes
 * the incoming intent. Only a successful sanitize starts the launcher; a failure is reported
 * instead.
 */
package com.selviren.mobile.sdk.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticLogger
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.ActivityPayload
import com.selviren.mobile.sdk.core.log.logTagged
import com.selviren.mobile.sdk.core.log.warningTagged
import com.selviren.mobile.sdk.core.util.platform.IntentUtils
import j.i_2

public class KlarnaRedirectReceiverActivity : i_2() {
    /**
     * All handling happens here, once per creation, and ends in finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null calling activity means the caller asked for a result; this branch forwards
        // nothing.
        if (callingActivity != null) {
            val warningMessage = "KlarnaRedirectReceiverActivity was started for a result unexpectedly by " +
                callingActivity?.className

            warningTagged(warningMessage)
            val analyticsManager = AnalyticsManager(null, AnalyticLogger.getInstance(null))
            val analyticsEvent = AnalyticsEvent.newBuilder("redirectReceiverCalledForResult", warningMessage).apply { addPayload(ActivityPayload.fromActivity(this@KlarnaRedirectReceiverActivity)) }
            analyticsManager.logEvent(analyticsEvent)
        } else {
            val analyticsManager = AnalyticsManager(null, AnalyticLogger.getInstance(null))
            // Any exception from the service lookup or the task query is logged with its message,
            // if there is one, and counts as a single task, so the redirect still goes ahead.
            val hasMultipleTasks = runCatching {
                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.appTasks.size > 1
            }.onFailure {
                it.message?.let { message -> logTagged(6, message, this, null) }
            }.getOrDefault(false)
            // Several tasks only cause a log line and an event; forwarding below still happens.
            if (hasMultipleTasks) {
                val message = "Detected multiple tasks. " +
                    "Sign in with Klarna might not be able to work properly " +
                    "on multiple task app."

                logTagged(6, message, this, null)
                val analyticsEvent = AnalyticsEvent.newBuilder("multipleTaskDetected", message)
                analyticsManager.logEvent(analyticsEvent)
            }
            // The launch happens only when the sanitize result is a success; onFailure runs only
            // for a failed result, so exactly one of the two blocks acts.
            IntentUtils.sanitizeIntent(intent).let {
                if (it.isSuccess) {
                    // The success event uses the predefined event name at Info level and carries
                    // no activity payload.
                    val event = AnalyticsEvent.Builder(Analytics.Event.REDIRECT_RECEIVER_CALLED.eventName(), Analytics.Level.Info)
                    analyticsManager.logEvent(event)

                    // The launcher gets a VIEW intent in the BROWSABLE category, with the data URI
                    // copied from this activity's own intent.
                    val launchIntent = Intent(this, KlarnaRedirectLauncherActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        data = intent.data
                        // With CLEAR_TOP and SINGLE_TOP together, if the launcher is already
                        // running in the task, the activities above it are closed and that
                        // instance gets the intent instead of a new copy being stacked.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    startActivity(launchIntent)
                }
                // If the exception has no message, a fixed text naming the calling activity class
                // is used instead.
                it.onFailure { exception ->
                    val warningMessage = exception.message
                        ?: "KlarnaRedirectReceiverActivity was created but its intent is not sanitized. " +
                        "Source: ${callingActivity?.className}"

                    warningTagged(warningMessage)
                    val analyticsEvent = AnalyticsEvent.newBuilder("redirectReceiverCalledWithUnsanitizedIntent", warningMessage).apply { addPayload(ActivityPayload.fromActivity(this@KlarnaRedirectReceiverActivity)) }
                    analyticsManager.logEvent(analyticsEvent)
                }
            }
        }
        // Reached on every branch, so the activity closes right after handling the redirect.
        finish()
    }
}
