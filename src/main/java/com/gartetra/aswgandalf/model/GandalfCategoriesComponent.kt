package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a collection of gandalfIconLinkComponent.
 */
data class GandalfCategoriesComponent(
    @SerializedName("gandalfIconLinkComponents") val gandalfIconLinkComponents: List<GandalfIconLinkComponent>?
) : GandalfComponent()
