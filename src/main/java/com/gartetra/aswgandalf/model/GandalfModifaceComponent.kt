/*
 * Gandalf component that holds a nullable list of content hub tiles parsed from JSON.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfModifaceComponent (
    @SerializedName("gandalfTiles")
    val gandalfTiles: List<GandalfContentHubTileComponent>?
) : GandalfComponent()
