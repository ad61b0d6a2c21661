/*
 * Rebuilds the VIP reward list whenever the cart or the loyalty data changes, and marks the state
 * as loading while it works. Each distinct reward tier gets its products looked up by SKU. Each
 * tier also gets a tier type and a coupon code, resolved from the cart's purchased rewards and the
 * loyalty points.
 */
package com.pelnevan.customer.ui.tab.account.rewards.vip.data

import com.gartetra.asw.consumer2.network.network.controller.fetchProductsBySkus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import rewards.VipRewardItem

private suspend fun VipRewardsViewModel.collectVipRewardsState() {
    // States with a null cart are skipped, and collectLatest cancels an unfinished rebuild when a
    // newer cart and loyalty pair arrives.
    cartManager.cartState.mapNotNull { it.cart }.combine(loyaltyRepository.loyaltyFlow()) { cartData, loyalty -> Pair(cartData, loyalty) }.collectLatest { (cartData, loyalty) ->
        _state.update { it.copy(isLoading = true) }
        val remoteAvailableCoupons = cartData.purchasedVipRewards ?: emptyList()
        val tiers = vipRewardsRepository.getRewardTiers() ?: emptyList()
        // Null tiers are dropped and duplicates removed before mapping.
        val baseRewards = tiers.filterNotNull().distinct().map { reward ->
            // The product lookup expects the space-separated SKUs as a comma-separated list
            val upsellProducts = fetchProductsBySkus(userManager.session.storeCode(), reward.productSkus?.split(" ")?.joinToString(",") ?: "").dataOrNull() ?: emptyMap()
            val rewardGwp = reward.gwpCode
            val matchedCoupon = rewardTierResolver.resolve(rewardGwp ?: "", remoteAvailableCoupons, loyalty.points)
            VipRewardItem(
                tier = reward,
                products = upsellProducts,
                tierType = matchedCoupon.first,
                couponCode = matchedCoupon.second
            )
        }
        _state.update { it.copy(isLoading = false, rewards = baseRewards) }
    }
}
