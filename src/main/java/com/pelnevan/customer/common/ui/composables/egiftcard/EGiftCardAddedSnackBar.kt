/*
 * Shows a confirmation banner for a gift card code that has been added, and creates the state it
 * reads. The text shows a localized label, the card number in bold, a second label and the
 * formatted balance in bold. The state holds the gift card in a value created by mutableStateOf,
 * so the banner reads state.giftCard.value when it composes.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.onSurfaceSecondary

@Composable
fun EGiftCardAddedSnackBar(
    state: EGiftCardAddedSnackBarState,
) {
    // The outer Box adds a 16dp margin around the banner. The inner Box applies its background
    // before its padding, so the rounded fill also covers the 16dp inset around the text.
    Box(
        Modifier.padding(16.dp),
    ) {
        Box(Modifier.fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.onSurfaceSecondary, shape = MaterialTheme.shapes.medium)
            .padding(16.dp)){
            Text(
                text = buildAnnotatedString {
                    append(stringResource(ResourceIds.eGiftCardCodeAdded__))
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        // A "?" is shown when there is no gift card yet. The balance line does the
                        // same when the card or its balance is null.
                        append(state.giftCard.value?.cardNumber ?: "?")
                    }
                    append(" ")
                    append(stringResource(ResourceIds.eGiftCardHasBalanceOf__))
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(state.giftCard.value?.balance?.formattedValue ?: "?")
                    }
                },
                color = MaterialTheme.colorScheme.onBackground,
            )
        }

    }}


@Composable
fun rememberEGiftCardAddedSnackBarState(giftCard :GiftCard? = null) : EGiftCardAddedSnackBarState{
    // remember has no keys, so the giftCard argument is used only on first composition. Passing a
    // different card later changes nothing; callers update the card through the state's value
    // instead.
    return remember {
            EGiftCardAddedSnackBarState(giftCard = mutableStateOf(giftCard))
    }
}
