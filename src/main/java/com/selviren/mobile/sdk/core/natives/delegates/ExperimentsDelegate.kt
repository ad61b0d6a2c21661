/*
 * Receives "setExperiments" messages from the web view, parses the experiment list from the
 * message parameters, passes it to experimentsManager and records one SET_EXPERIMENT analytics
 * event per experiment. canHandle accepts only that action, and handleMessage routes it to
 * handleSetExperiments. No reply is sent back to the web view, so problems are reported only
 * through error logging.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.payload.ExperimentPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.parameters.getExperiments
import com.selviren.mobile.sdk.analytics.logging.EventLogger
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.natives.NativeComponent
import com.selviren.mobile.sdk.core.natives.WebViewMessageHandler
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Delegate to handle experiment-specific actions and manage interaction with [ExperimentsManager]
 */
internal class ExperimentsDelegate(parentComponent: SdkComponent? = null) : WebViewMessageHandler, SdkComponent {


    /**
     * Backed by WeakReferenceDelegate and seeded with the constructor argument, which defaults to
     * null.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    private fun handleSetExperiments(message: WebViewMessage) {
        getExperiments(message.params, this)?.let { experiments ->
            if (experiments.isEmpty()) {
                error(this, message = "ExperimentsDelegate: Failed to set experiments. Error: Experiments list is empty")
                return
            }

            // The run block fires when the safe call yields null, for example when
            // experimentsManager is null. Execution then continues, and the SET_EXPERIMENT events
            // below are still logged.
            experimentsManager?.setExperiments(experiments) ?: run {
                error(this, message = "ExperimentsDelegate: Failed to set experiments. Error: Missing experiments manager")
            }

            experiments.forEach { experiment ->
                EventLogger.logEvent(
                    component = this,
                    builder = EventLogger.createEventBuilder(this, AnalyticsEvent.SET_EXPERIMENT)
                        .payload(ExperimentPayload.create(experiment))
                )
            }
        } ?: run {
            // Reached when getExperiments returns null; nothing is set and no analytics events are
            // logged.
            error(this, message = "ExperimentsDelegate: Failed to set experiments. Error: Experiments list is empty")
        }
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeComponent) {
        when (message.action) {
            ACTION_SET_EXPERIMENTS -> handleSetExperiments(message)
        }
    }

    override fun canHandle(message: WebViewMessage): Boolean {
        return message.action == ACTION_SET_EXPERIMENTS
    }

    companion object {
        private const val ACTION_SET_EXPERIMENTS = "setExperiments"
    }
}
