/*
 * Maps a JSON object through Gson into a component with icon links and two link strings; every
 * field is nullable, so an absent key leaves null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfTextComponent(

    @SerializedName("gandalfIconLinkComponents")
    val gandalfIconLinkComponents: List<GandalfIconLinkComponent>?,

    @SerializedName("urlLink")
    val urlLink: String?,

    @SerializedName("localizedUrl")
    val localizedUrl: String?

): GandalfComponent()
