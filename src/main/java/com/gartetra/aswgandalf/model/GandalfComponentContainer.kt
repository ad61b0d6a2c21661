/*
 * Wraps a slot's JSON "component" array in a nullable list.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfComponentContainer(
        @SerializedName("component") val component: List<GandalfComponent>?
)
