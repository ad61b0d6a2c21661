/*
 * Brands carousel whose own data is just a nullable list of nested components.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfExtendedBrandsCarouselComponent(
        @SerializedName("gandalfNestedComponents") val gandalfNestedComponents: List<GandalfComponent>?
) : GandalfComponent()
