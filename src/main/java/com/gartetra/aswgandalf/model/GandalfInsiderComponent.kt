package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

/**
 * A product carousel filled from the recommendation campaign named by campaignId.
 */
data class GandalfInsiderComponent(
    @SerializedName("campaignId")
    val campaignId: Int,
) : GandalfComponent()
