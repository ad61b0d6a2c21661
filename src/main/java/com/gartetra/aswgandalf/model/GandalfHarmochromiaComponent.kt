/*
 * Holds a Gson-mapped component whose only content is a nullable list of
 * GandalfContentHubTileComponent tiles.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfHarmochromiaComponent(
    @SerializedName("gandalfTiles") val gandalfTiles: List<GandalfContentHubTileComponent>?
) : GandalfComponent() {
}
