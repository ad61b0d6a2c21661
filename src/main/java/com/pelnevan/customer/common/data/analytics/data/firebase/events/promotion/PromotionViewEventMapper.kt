/*
 * Maps a domain PromotionViewedEvent to a PromotionViewEvent. It copies its five promotion fields
 * by position, so their order matters.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.promotion

import com.pelnevan.customer.common.entities.analytics.events.promotion.PromotionViewedEvent

fun PromotionViewedEvent.toPromotionViewEvent() = PromotionViewEvent(
    promotionId,
    promotionName,
    creativeName,
    creativeSlot,
    locationId
)
