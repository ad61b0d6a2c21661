package com.pelnevan.customer.common.ui.composables.cart

import B0.c_2
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState

private suspend fun c_2.hideSheet() = a.f()

private fun SheetValue.resetVisibility(
	onValueChange: (SheetValue) -> Unit,
	isVisible: MutableState<Boolean>
) {
	if (this == SheetValue.Hidden) {
		return
	}

	// Callback fires only if the flag was already false; Hidden skips both steps.
	if (!isVisible.value) {
		onValueChange(this)
	}

	isVisible.value = false
}
