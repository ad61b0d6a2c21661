/*
 * Wraps a nullable list of content hub tiles that Gson fills from the gandalfTiles key.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as b

data class GandalfHairColoringComponent(
    @field:b("gandalfTiles") val gandalfTiles: List<GandalfContentHubTileComponent>?
    ): GandalfComponent()
