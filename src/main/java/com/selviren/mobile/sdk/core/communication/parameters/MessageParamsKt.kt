package com.selviren.mobile.sdk.core.communication.parameters

import androidx.annotation.VisibleForTesting
import com.selviren.mobile.sdk.core.analytics.events.createLogEvent
import com.selviren.mobile.sdk.checkout.phase.CheckoutPhase
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.component.logEvent
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.selviren.mobile.sdk.core.natives.experiments.Experiment
import com.selviren.mobile.sdk.core.util.GsonSerializer
import org.json.JSONArray

/**
 * Gets the parameter describing custom background color of the websdk view.
 */
internal fun Map<String, String?>.getBackground(): String? {
    return this["background"]
}

/**
 * Gets the parameter specifying if the displaying view can be dismissible by user.
 */
internal fun Map<String, String?>.getCanDismiss(): Boolean? {
    // Kotlin toBoolean is true only for "true" in any case; "yes" or "1" give false, and a missing
    // key gives null.
    return this["canDismiss"]?.toBoolean()
}

/**
 * Gets the parameter specifying if user can scroll in the websdk view
 */
internal fun Map<String, String?>.getCanScroll(): Boolean? {
    return this["canScroll"]?.toBoolean()
}

/**
 * Gets the parameter describing requested height of the websdk view.
 */
internal fun Map<String, String?>.getHeight(): Float? {
    // "12.5" gives 12.5f; a malformed value such as "auto" gives null, the same as a missing key.
    return this["height"]?.toFloatOrNull()
}

/**
 * Gets the parameter describing platform's initial height of the websdk view.
 */
internal fun Map<String, String?>.getInitialHeight(): Float? {
    return this["initialHeight"]?.toFloatOrNull()
}

/**
 * Gets the logging type.
 */
internal fun Map<String, String?>.getLoggingType(): LoggingDelegate.LoggingType? {
    return this["type"]?.let { typeStr ->
        try {
            // valueOf matches enum constant names exactly, so a name with different casing also
            // falls back to debug; null only when the key is absent.
            LoggingDelegate.LoggingType.valueOf(typeStr)
        } catch (throwable: Throwable) {
            error("Invalid logging type: $typeStr. Setting it to Debug.")
            LoggingDelegate.LoggingType.debug
        }
    }
}

/**
 * Gets the parameter specifying if log should be presented in console app.
 * If parameter not provided the value is null.
 */
internal fun Map<String, String?>.getShouldLogToConsoleApp(): Boolean? {
    return this["shouldLogToConsoleApp"]?.toBoolean()
}

/**
 * Gets the parameter describing if checkout form should be shown or not.
 */
internal fun Map<String, String?>.getShowForm(): Boolean {
    // A missing key means the form is not shown.
    return this["showForm"]?.toBoolean() ?: false
}

/**
 * Gets the url parameter. Will return null if it doesn't exists.
 */
internal fun Map<String, String?>.getUrl(): String? {
    return this["url"]
}

/**
 * Gets the Placement parameter describing where the view should be displayed on the screen.
 */
internal fun Map<String, String?>.getPlacement(): String? {
    return this["placement"]
}

/**
 * Gets the message parameter. Will return null if it doesn't exists.
 */
internal fun Map<String, String?>.getMessage(): String? {
    return this["message"]
}

/**
 * Gets the eventBody parameter. Will return null if it doesn't exists.
 */
internal fun Map<String, String?>.getEventBody(): String? {
    return this["eventBody"]
}

/**
 * JSON array string containing the Urls to be hidden on.
 */
internal fun Map<String, String?>.getHideOnUrls(): String? {
    return this["hideOnUrls"]
}

/**
 * List containing parsed string Urls to be hidden on
 */
internal fun Map<String, String?>.getHideOnUrlsList(): List<String> {
    val urlsString = getHideOnUrls()

    if (urlsString != null) {
        try {
            // "[\"a\",\"b\"]" gives ["a", "b"]; malformed JSON or the literal null fails inside
            // the try, is logged, and yields an empty list.
            val array = GsonSerializer.gson.fromJson(
                urlsString,
                Array<String>::class.java
            )
            return array.toList()
        } catch (throwable: Throwable) {
            error("Failed to read 'hideOnUrls' parameter and parse as a list, exception: ${throwable.message}")
        }
    }
    return emptyList()
}

/**
 * Gets the html parameter. Will return null if it doesn't exists.
 */
@VisibleForTesting
internal fun Map<String, String?>.getHtml(): String? {
    return this["html"]
}

/**
 * Gets the Key parameter. Will return null if it doesn't exists.
 */
internal fun Map<String, String?>.getKey(): String? {
    return this["key"]
}

/**
 * Gets the value parameter. Will return null if it doesn't exists.
 */
internal fun Map<String, String?>.getValue(): String? {
    return this["value"]
}

/**
 * Gets the Logging Level parameter. Will return null if it doesn't exists.
 */
internal fun Map<String, String?>.getLevel(): String? {
    return this["level"]
}

/**
 * Gets the action type parameter. Will return null if it doesn't exists.
 */
internal fun Map<String, String?>.getActionType(): CheckoutPhase? {
    return this["actionType"]?.let { actionTypeName ->
        CheckoutPhase.findByName(actionTypeName)
    }
}

/**
 * Get all the current running experiment for this merchant
 */
internal fun Map<String, String?>.getExperiments(sdkComponent: SdkComponent?): ArrayList<Experiment> {
    val experiments = ArrayList<Experiment>()
    try {
        // Malformed input fails here and is caught below, returning an empty list and logging an
        // event.
        val experimentsArray = JSONArray(this["experiments"])
        for (i in 0 until experimentsArray.length()) {
            // Per-element try, so one bad entry is logged and skipped while the rest are kept;
            // three entries with the second invalid give two experiments.
            try {
                val experimentData = experimentsArray.get(i)
                val experiment = GsonSerializer.gson.fromJson(
                    experimentData.toString(),
                    Experiment::class.java
                )
                experiments.add(experiment)
            } catch (throwable: Throwable) {
                val message = "Failed to read experiment: ${experimentsArray.get(i)}, " +
                    "exception: ${throwable.message}"
                error(message)
                logEvent(sdkComponent, createLogEvent("failedToReadExperimentsFromParameters", message))
            }
        }
    } catch (throwable: Throwable) {
        val message = "Failed to read experiments from the params, exception: ${throwable.message}"
        error(message)
        logEvent(sdkComponent, createLogEvent("failedToReadExperimentsFromParameters", message))
    }

    return experiments
}
