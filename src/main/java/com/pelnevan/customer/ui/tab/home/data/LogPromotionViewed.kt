/*
 * Logs a promotion-view event at most once per component uid and records logged ids in
 * viewedPromotionIds. A leaf with no uid is skipped.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionViewEvent

private fun HomeViewModel.logPromotionViewed(leaf: GandalfComponent, rank: Int, parent: GandalfComponent) {
    val id = leaf.uid ?: return
    if (!viewedPromotionIds.contains(id)) {
        leaf.promotionPath()?.let { path ->
            val name = leaf.name
            val slot = path.split("/").last()
            analytics.log(
                AnalyticsEvent.promotionViewEvent(id, name, slot, rank.toString(), parent.typeCode),
            )
            // The id is recorded only after logging, so a leaf that has no promotion path is not
            // marked and is checked again when it is next viewed.
            viewedPromotionIds.add(id)
        }
    }
}
