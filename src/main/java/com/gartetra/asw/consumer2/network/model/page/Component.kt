package com.gartetra.asw.consumer2.network.model.page

import com.google.gson.annotations.SerializedName

/**
 * Base of the CMS components. Gson picks the subclass from "typeCode" through the factories of
 * ConsumerApp.componentSubtypes; a typeCode with no registered subclass gives a plain Component.
 */
open class Component {
    @SerializedName("uid")
    val uid: String? = null

    @SerializedName("typeCode")
    val typeCode: String? = null

    @SerializedName("name")
    val name: String? = null

    open val title: String?
        get() = null
}
