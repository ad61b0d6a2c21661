/*
 * Fetches loyalty reward components through the API manager's component controller and keeps the
 * tier thresholds string in memory. getVipRewardThresholds fills that cache and
 * getVipRewardsComponents reads it, so thresholds must be loaded first or an empty ID list is
 * passed; clearCache resets it.
 */
package com.pelnevan.customer.common.manager

import com.gartetra.asw.consumer2.network.model.page.Component
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.ComponentController
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.LoyaltyMyAccountViewVipRewardsTileComponent
import com.pelnevan.customer.common.data.RewardTierCarouselComponent

class ComponentManager(private val apiManager: ApiManager, private val configRepository: ConfigRepository) {

    private var cachedThresholds: String? = null

    fun clearCache() {
        cachedThresholds = null
    }

    private fun getController(): ComponentController = apiManager.componentController

    suspend fun getVipRewardComponent(componentId: String): RewardTierCarouselComponent? {
        // Returns null when the body is absent or is not a RewardTierCarouselComponent.
        return getController().getComponent(componentId, fields = FieldsRequested.FULL).body as? RewardTierCarouselComponent
    }

    /**
     * Refetches when refresh is true or the cache is null or empty, so an empty result is never
     * served from cache and each call requests again.
     */
    suspend fun getVipRewardThresholds(refresh: Boolean = false): String? {
        return if (cachedThresholds.isNullOrEmpty() || refresh) {
            val component = getController().getComponent("LoyaltyMyAccountViewVipRewardsTileComponent", fields = FieldsRequested.FULL).body as? LoyaltyMyAccountViewVipRewardsTileComponent
            cachedThresholds = component?.tiersThresholds
            cachedThresholds
        } else cachedThresholds
    }

    suspend fun getVipRewardsComponents(): List<Component>? {
        // One component ID per cached tier threshold, built from the configured ID template
        val componentIds = arrayListOf<String>()

        val componentId = configRepository.getString(AppConfigKey.VIPRewardsTierCarouselComponentId) ?: ""
        // Thresholds are space-separated: "100 500" yields two IDs, the template's
        // {TIER_THRESHOLD} replaced by 100, then 500.
        cachedThresholds?.split(" ")?.forEach { threshold ->
            componentIds.add(componentId.replace("{TIER_THRESHOLD}", threshold))
        }

        return getController().getComponents(componentIds, fields = FieldsRequested.FULL).body?.component
    }
}
