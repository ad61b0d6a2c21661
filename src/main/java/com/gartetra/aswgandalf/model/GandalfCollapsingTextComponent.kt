package com.gartetra.aswgandalf.model

import kotlinx.parcelize.Parcelize
import lb.b

/**
 * Collapsing text component
 */
@Parcelize
data class GandalfCollapsingTextComponent(
		@b("visibleText")
		val visibleText: String?
) : GandalfComponent()
