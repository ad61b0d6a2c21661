/*
 * Logs a promotion-viewed analytics event at most once per component uid, using the view model's
 * viewedPromotionIds set to skip uids already reported.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import kotlin.collections.first
import kotlin.text.split
import promotion.PromotionViewedEvent

internal fun logPromotionViewed(
    data: GandalfComponent,
    viewModel: HomeViewModel,
    approximateProgression: Int,
    component: GandalfComponent,
    analytics: AnalyticsRepository
) {
    val componentUid = data.uid ?: return
    if (viewModel.viewedPromotionIds.contains(componentUid)) return
    val promotionPath = viewModel.promotionPathOf(data) ?: return
    val idProgram = data.uid
    val nameProgram = data.name
    val idBanner = promotionPath.split("/").first()
    val bannerList = approximateProgression.toString()
    val typeBah = component.typeCode
    analytics.logEvent(
        PromotionViewedEvent(
            idProgram = idProgram,
            nameProgram = nameProgram,
            idBanner = idBanner,
            bannerList = bannerList,
            typeBah = typeBah
        )
    )
    // The uid is recorded only after logging, so a component whose promotion path is null is not
    // marked and is checked again when next viewed.
    viewModel.viewedPromotionIds.add(componentUid)
}
