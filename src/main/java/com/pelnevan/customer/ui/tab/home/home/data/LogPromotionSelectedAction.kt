/*
 * Builds and logs a promotion-selected analytics event from the tapped promotion's action data. It
 * returns without logging when the component, the Gandalf component or its promotion path is
 * missing.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import homestate.PromotionActionData
import kotlin.collections.first
import kotlin.text.split
import promotion.PromotionSelectedEvent

internal fun logPromotionSelected(
    actionData: PromotionActionData,
    viewModel: HomeViewModel,
    analytics: AnalyticsRepository
) {
    val component = actionData.component ?: return
    val gandalfComponent = actionData.gandalfComponent ?: return
    val promotionPath = viewModel.promotionPathOf(gandalfComponent) ?: return
    val idProgram = gandalfComponent.uid
    val nameProgram = gandalfComponent.name
    // The banner id is the path text before the first slash, so "a/b" gives "a"; a path with no
    // slash is used whole.
    val idBanner = promotionPath.split("/").first()
    val bannerList = actionData.position.toString()
    val typeBah = component.typeCode
    analytics.logEvent(
        PromotionSelectedEvent(
            idProgram = idProgram,
            nameProgram = nameProgram,
            idBanner = idBanner,
            bannerList = bannerList,
            typeBah = typeBah
        )
    )
}
