/*
 * Shows the combined balance of the given e-gift cards as one line of text, with the amount in
 * bold between two localized phrases. The total and the styled text are each remembered, so each
 * is rebuilt only when its key changes.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.ResourceIds

@Composable
fun CartEGiftCardBalance(eGiftCards: List<GiftCardTransaction>) {
    val totalBalance =
        remember(eGiftCards) {
            // Cards with no gift card or no balance add 0.0, so an empty list gives 0.00. The
            // "%.2f" format uses the default locale, so the decimal separator may be a comma.
            var total = 0.0
            // Example: balances 10.5 and 4.25, with a first formatted balance of "$10.50", give
            // "$14.75".
            eGiftCards.forEach { eGiftCard ->
                total += eGiftCard.giftCard?.balance?.value ?: 0.0
            }

            // Uses the first character of the first card's formatted balance as the prefix. With
            // no cards or a null value, the prefix is empty.
            val currencySymbol = eGiftCards.firstOrNull()?.giftCard?.balance?.formattedValue?.firstOrNull()?.toString()

            "${currencySymbol.orEmpty()}${"%.2f".format(total)}"
        }

    val balanceIs = stringResource(ResourceIds.your_e_gift_card_balance_is)
    // The remembered total string is the format argument of this resource.
    val formattedAmount = stringResource(ResourceIds.your_e_gift_card_balance_amount, totalBalance)
    val forShoppingAtTPS = stringResource(ResourceIds.your_e_gift_card_balance_exclamation)

    val annotatedString =
        remember(totalBalance) {
            buildAnnotatedString {
                append(balanceIs)
                append(" ")
                // Only the formatted amount is bold; the phrases around it keep the titleSmall
                // weight.
                withStyle(
                    style =
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                        ),
                ) {
                    append(formattedAmount)
                }
                append(" ")
                append(forShoppingAtTPS)
            }
        }

    Text(
        text = annotatedString,
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.titleSmall,
    )
}
