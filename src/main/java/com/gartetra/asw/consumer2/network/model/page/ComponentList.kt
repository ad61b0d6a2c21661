package com.gartetra.asw.consumer2.network.model.page

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "component" is singular but holds the list.
 */
data class ComponentList(
    @SerializedName("component")
    val component: List<Component>?
)
