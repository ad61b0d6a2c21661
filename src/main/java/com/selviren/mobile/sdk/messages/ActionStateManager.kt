/*
 * Tracks one ActionState per CheckoutPhase, with every phase starting at IDLE, and records state
 * changes that callers request. Updates are serialized by locking the state map. A PENDING request
 * for a phase that is already PENDING is still stored, but it first produces a warning and an
 * analytics event. Failures inside an update are logged instead of thrown.
 */
package com.selviren.mobile.sdk.messages

import com.selviren.mobile.sdk.core.analytics.AnalyticsManager.AnalyticsEvent
import com.selviren.mobile.sdk.payloads.PaymentActionPayload
import com.selviren.mobile.sdk.checkout.phase.CheckoutPhase
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.di.createEventBuilder
import com.selviren.mobile.sdk.core.di.logEvent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.logging.warning
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.toLowerCaseEnglish

internal class ActionStateManager(
    parentComponent: SdkComponent?
) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Pre-filled with every CheckoutPhase, so lookups in updateActionState find an entry for each
     * phase.
     */
    private val actionStates: MutableMap<CheckoutPhase, ActionState> = mutableMapOf<CheckoutPhase, ActionState>().apply {
        CheckoutPhase.values().forEach { put(it, ActionState.IDLE) }
    }

    fun updateActionState(action: CheckoutPhase, newState: ActionState) {
        synchronized(actionStates) {
            try {
                // A missing entry makes the method return with the map unchanged; leaving the
                // synchronized block still releases the lock.
                val currentState = actionStates[action] ?: return

                // Only PENDING followed by PENDING is flagged. Other transitions, such as IDLE to
                // PENDING or PENDING back to IDLE, are stored without a log entry.
                if (currentState == ActionState.PENDING && newState == ActionState.PENDING) {
                    warning(message = "Klarna's ${action.name.toLowerCaseEnglish()}() method was called multiple times while its result is pending.")
                    logEvent(
                        createEventBuilder(AnalyticsEvent.PAYMENT_ACTION_REQUEST_PENDING)
                            .withPayload(PaymentActionPayload.createDefault(action))
                    )
                }
                // The new state is stored even after the warning, so a repeated request neither
                // blocks nor resets the phase.
                actionStates[action] = newState
            } catch (exception: Throwable) {
                // Catching Throwable keeps logging or analytics failures from reaching the caller;
                // the stored state may then be left unchanged.
                error(message = "Failed to update action state. Error: ${exception.message}")
            }
        }
    }
}
