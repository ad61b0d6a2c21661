/*
 * Records the caller's short class name and package and the receiving intent's action and
 * categories as an analytics payload of type activity. toMap leaves out each null field, so a
 * launch that was not for a result gives at most action and categories.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import j.i_2

internal data class ActivityPayload(
    private val activityName: String?,
    private val packageName: String?,
    private val action: String?,
    private val categories: Set<String>?
) : AnalyticsPayload {
    override val type: String
        get() = "activity"

    override fun toMap(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        activityName?.let { result["activityName"] = it }
        packageName?.let { result["packageName"] = it }
        action?.let { result["action"] = it }
        // For example, categories {a, b} become "a,b"; an empty set gives an empty string, while a
        // null set leaves the key out.
        categories?.let { result["categories"] = it.joinToString(separator = ",") }
        return result
    }

    companion object {
        /**
         * callingActivity is set only for start-for-result launches, so both caller fields are
         * null otherwise.
         */
        fun fromActivity(activity: i_2): ActivityPayload {
            return ActivityPayload(
                activityName = activity.callingActivity?.shortClassName,
                packageName = activity.callingActivity?.packageName,
                action = activity.intent.action,
                categories = activity.intent.categories
            )
        }
    }
}
