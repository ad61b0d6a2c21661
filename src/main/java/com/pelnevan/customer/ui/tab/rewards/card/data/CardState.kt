/*
 * Represents either a field-less guest or a logged-in user holding a nullable card number, an
 * age-restriction flag and VIP rewards.
 */
package com.pelnevan.customer.ui.tab.rewards.card.data

import com.pelnevan.customer.common.entities.user.UserVipRewards

sealed class CardState {
    data object Guest: CardState()
    data class Logged(
        val cardNumber: String?,
        val hasAgeRestrictions: Boolean,
        val userVipRewardsState: UserVipRewards
    ): CardState() {
        companion object
    }
}
