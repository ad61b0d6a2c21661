/*
 * Carries five nullable campaign fields as an AnalyticsEvent, with equality and copy by value as a
 * data class.
 */
package com.pelnevan.customer.common.entities.analytics.events.campaign

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

data class CampaignEvent(
    val campaign: String?,
    val content: String?,
    val medium: String?,
    val source: String?,
    val term: String?
) : AnalyticsEvent()
