/*
 * These are bottom-sheet helpers: a suspend shortcut for SheetState.hide and a reset that clears a
 * visibility flag for sheet values.
 */
package com.pelnevan.customer.common.ui.composables.cart

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState

private suspend fun SheetState.hideSheet() = hide()

private fun SheetValue.resetVisibility(
	onValueChange: (SheetValue) -> Unit,
	isVisible: MutableState<Boolean>
) {
	// A Hidden value returns early and leaves the flag as it is.
	if (this == SheetValue.Hidden) {
		return
	}

	// The value is forwarded only if the flag was already false, and either way the flag ends
	// false.
	if (!isVisible.value) {
		onValueChange(this)
	}

	isVisible.value = false
}
