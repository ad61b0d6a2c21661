package com.gartetra.aswgandalf.model

import kotlinx.parcelize.Parcelize
import lb.b

/**
 * Superdeal container component
 */
@Parcelize
data class GandalfCMSSuperDealContainerComponent(
		@b("superdeals")
		val superdeals: String? = null
	) : GandalfComponent()
