/*
 * Holds a snackbar host and the gift card it announces, so a composable can read the card while
 * the snackbar is shown.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.gartetra.asw.consumer2.network.model.order.GiftCard

data class EGiftCardAddedSnackBarState(
    val snackBarHostState: SnackbarHostState = SnackbarHostState(),
    val giftCard: MutableState<GiftCard?> = mutableStateOf(null)
) {
    suspend fun showAddedSnackBar(
        giftCard: GiftCard
    ) {
        // The card is set before showing because showSnackbar suspends until the snackbar is
        // dismissed.
        this.giftCard.value = giftCard
        snackBarHostState.showSnackbar(
            message = ""
        )
    }
}
