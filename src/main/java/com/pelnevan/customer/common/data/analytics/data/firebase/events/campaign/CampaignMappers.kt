/*
 * Builds a CampaignDetailsEvent positionally from a CampaignEvent's campaign, content, medium,
 * source and term.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.campaign

import com.pelnevan.customer.common.entities.analytics.events.campaign.CampaignEvent

fun CampaignEvent.toCampaignEvent() = CampaignDetailsEvent(
    campaign, content, medium, source, term
)
