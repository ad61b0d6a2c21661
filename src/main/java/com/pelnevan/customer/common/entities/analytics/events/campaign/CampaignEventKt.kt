/*
 * Adds campaignEvent to the AnalyticsEvent companion, so callers can write
 * AnalyticsEvent.campaignEvent(...) to get a CampaignEvent.
 */
package com.pelnevan.customer.common.entities.analytics.events.campaign

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

/**
 * Each argument goes by name to the field of the same name, unchanged.
 */
fun AnalyticsEvent.Companion.campaignEvent(
    campaign: String?,
    content: String?,
    medium: String?,
    source: String?,
    term: String?
) = CampaignEvent(
    campaign = campaign, content = content, medium = medium,
    source = source, term = term
)
