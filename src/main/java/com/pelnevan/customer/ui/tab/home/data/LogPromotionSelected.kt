/*
 * Logs a promotion-click event for a link interaction. It returns without logging if the parent,
 * the child or the promotion path is null.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.promotionClickEvent

private fun HomeViewModel.logPromotionSelected(link: LinkInteraction) {
    val parent = link.parent ?: return
    val gandalfLeaf = link.child ?: return

    val path = gandalfLeaf.promotionPath() ?: return
    val id = gandalfLeaf.uid
    val name = gandalfLeaf.name
    // The slot is the last path segment, so the path a/b/hero gives hero.
    val slot = path.split("/").last()

    analytics.log(
        AnalyticsEvent.promotionClickEvent(id, name, slot, link.index.toString(), parent.typeCode),
    )
}
