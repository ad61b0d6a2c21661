package com.gartetra.aswgandalf.model

import lb.b

/**
 * gandalfTiles can be null or an empty list, and these are distinct values.
 */
data class GandalfHairColoringComponent(
    @field:b("gandalfTiles") val gandalfTiles: List<GandalfContentHubTileComponent>?
    ): GandalfComponent()
