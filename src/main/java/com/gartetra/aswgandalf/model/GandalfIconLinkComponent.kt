/*
 * Pairs two icon components, icon and iconLink, with a link name and URLs. Only the three string
 * properties default to null, so callers must pass both icons.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfIconLinkComponent(
    @SerializedName("icon") val icon: GandalfIconComponent?,
    @SerializedName("iconLink") val iconLink: GandalfIconComponent?,
    @SerializedName("linkName") val linkName: String? = null,
    @SerializedName("localizedUrl") val localizedUrl: String? = null,
    @SerializedName("urlLink") val urlLink: String? = null
): GandalfComponent()
