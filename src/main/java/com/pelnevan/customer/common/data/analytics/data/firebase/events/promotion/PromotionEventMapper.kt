/*
 * Maps a domain PromotionEvent to a PromotionSelectEvent. It copies its five promotion fields by
 * position, so their order must match the constructor.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.promotion

import com.pelnevan.customer.common.entities.analytics.events.promotion.PromotionEvent

fun PromotionEvent.toPromotionEvent() = PromotionSelectEvent(
    promotionId,
    promotionName,
    creativeName,
    creativeSlot,
    locationId
)
