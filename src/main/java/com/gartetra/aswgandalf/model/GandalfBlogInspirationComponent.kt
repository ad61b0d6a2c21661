/*
 * Gson-mapped blog inspiration component: a header, a list of content hub tiles and a separate
 * tiles string, all nullable.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfBlogInspirationComponent(
    @SerializedName("gandalfTiles")  val gandalfTiles: List<GandalfContentHubTileComponent>?,
    @SerializedName("header")     val header: String?,
    @SerializedName("tiles")      val tiles: String?
): GandalfComponent()
