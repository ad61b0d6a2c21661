/*
 * Analytics event holding five optional promotion and creative fields, passed as given with no
 * checks.
 */
package com.pelnevan.customer.common.entities.analytics.events.promotion

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent

class PromotionEvent(
    val promotionId: String?,
    val promotionName: String?,
    val creativeName: String?,
    val creativeSlot: String?,
    val locationId: String?
) : AnalyticsEvent()
