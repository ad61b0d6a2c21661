/*
 * Suspends on sheetState.d() and calls onDismiss only after that call returns.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import androidx.compose.material3.Y_2

// Class: FragranceSearchModalKtFragranceSearchModal2311
suspend fun FragranceSearchModalKtFragranceSearchModal2311(sheetState: Y_2, onDismiss: () -> Unit) {
    sheetState.d()
    onDismiss.invoke()
}
