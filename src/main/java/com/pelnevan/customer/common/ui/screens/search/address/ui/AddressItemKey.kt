/*
 * Returns null for every value it receives, ignoring its argument.
 */
package com.pelnevan.customer.common.ui.screens.search.address.ui

internal object AddressItemKey : Function1<Any?, Any?> {
	override fun invoke(value: Any?): Any? = null
	}
