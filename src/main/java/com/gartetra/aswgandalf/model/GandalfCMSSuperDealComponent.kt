package com.gartetra.aswgandalf.model

import kotlinx.parcelize.Parcelize
import lb.b

/**
 * Superdeal product
 */
@Parcelize
data class GandalfCMSSuperDealComponent(
		@b("product")
		val product: String? = null,
		@b("quantity")
		val quantity: String? = null
	) : GandalfComponent()
