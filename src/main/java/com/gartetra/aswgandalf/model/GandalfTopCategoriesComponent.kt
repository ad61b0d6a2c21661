/*
 * Gson-mapped component with a header and nested children typed as the base GandalfComponent, so a
 * category can hold other components.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfTopCategoriesComponent(

    @SerializedName("gandalfNestedComponents")
    val gandalfNestedComponents: List<GandalfComponent>?,

    @SerializedName("header")
    val header: String?

): GandalfComponent()
