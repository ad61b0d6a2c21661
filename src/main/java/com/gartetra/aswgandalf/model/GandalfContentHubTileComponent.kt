/*
 * Component holding one nullable article, plus the shared GandalfComponent fields.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfContentHubTileComponent(
        @SerializedName("article") val article: GandalfArticle?
) : GandalfComponent()
