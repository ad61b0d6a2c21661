/*
 * Link component carrying a display name and localized URL, both nullable.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as b

data class GandalfCMSLinkComponent(
	@field:b("linkName")
	val linkName: String?,
	@field:b("localizedUrl")
	val localizedUrl: String?
) : GandalfComponent()
