/*
 * Maps a JSON object through Gson into a component that carries one nullable list of icon link
 * components.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfServicesComponent(

    @SerializedName("gandalfIconLinkComponents")
    val gandalfIconLinkComponents: List<GandalfIconLinkComponent>?

): GandalfComponent()
