/*
 * Page component read from JSON that keeps the tiers thresholds as a raw nullable string, and is
 * parcelable between Android components.
 */
package com.pelnevan.customer.common.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.page.Component
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoyaltyMyAccountViewVipRewardsTileComponent(
    @SerializedName("tiersThresholds") val tiersThresholds: String?
) :
    Component(), Parcelable
