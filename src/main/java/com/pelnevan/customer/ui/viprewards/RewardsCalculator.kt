package com.pelnevan.customer.ui.viprewards

import com.gartetra.asw.consumer2.network.model.cart.PurchasedVipRewards
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.account.rewards.TierType

/**
 * Places a VIP reward tier against the user's points: the tier's threshold is the points balance
 * it needs, and rewards already bought with points in the cart hold back their points.
 */
class RewardsCalculator(private val userRepository: UserRepository) {

    /**
     * LOCKED while the balance is under the threshold, with the missing points as text in the
     * user's currency (e.g. "£20"); TEMPORARY_LOCKED when only the points held by the cart's
     * rewards keep it under; UNLOCKED otherwise. A threshold that is not a number counts as 0.
     */
    fun calculateTier(
        purchasedVipRewards: List<PurchasedVipRewards>,
        pointsBalance: Int,
        threshold: String
    ): Pair<TierType, String?> {
        val tierPoints = threshold.trim().toIntOrNull() ?: 0
        val heldPoints = purchasedVipRewards.sumOf { it.points ?: 0 }
        return when {
            pointsBalance < tierPoints -> {
                val currency = userRepository.getCurrentUser()?.currency?.symbol.orEmpty()
                TierType.LOCKED to "$currency${tierPoints - pointsBalance}"
            }
            pointsBalance - heldPoints < tierPoints -> TierType.TEMPORARY_LOCKED to null
            else -> TierType.UNLOCKED to null
        }
    }
}
