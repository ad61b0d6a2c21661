package com.pelnevan.customer.ui.tab.cart.giftcards.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.IconButton

/**
 * يعرض بطاقة هدية مطبّقة.
 * - يميز المبلغ ورقم البطاقة في النص عبر AnnotatedString
 * - يعرض زر حذف يطلق الحدث onRemoveGiftCard برقم البطاقة
 *
 * @param giftCard كائن يحتوي appliedAmount و giftCard (card number)
 * @param onRemoveGiftCard Callback عند الحذف
 */
@Composable
fun EGiftCardRedeem(
    giftCard: GiftCardTransaction,
    onRemoveGiftCard: (String) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        // build annotated string once
        val value = giftCard.appliedAmount?.formattedValue ?: ""
        // A missing amount or card number becomes an empty string, so the template still formats
        // and the matching style step is skipped.
        val number = giftCard.giftCard?.cardNumber ?: ""

        // Use stringResource with placeholders then annotate only once
        val template = stringResource(id = ResourceIds.appliedGiftCardText, value, number)

        // Rebuilt only when value or number changes, so recomposing with the same card reuses the
        // styled text.
        val annotated = remember(value, number) {
            buildAnnotatedString {
                append(template)

                // Try to find and style value occurrences (simple index approach)
                if (value.isNotEmpty()) {
                    // indexOf finds only the first match. For example, with template "Applied
                    // £10.00 from card 1234" and value "£10.00", start is 8 and end is 14.
                    val start = template.indexOf(value)
                    addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = start,
                        end = start + value.length
                    )
                }
                if (number.isNotEmpty()) {
                    // The card number is located the same way, by its first occurrence in the
                    // formatted text.
                    val start = template.indexOf(number)
                    addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = start,
                        end = start + number.length
                    )
                }
            }
        }

        Text(
            text = annotated,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f)
        )

        // Reads the card number from the model rather than the empty-string fallback, so nothing
        // fires when the card has no number.
        IconButton(
            icon = DrawableIds.removeIcon,
            onClick = {
                giftCard.giftCard?.cardNumber?.let { cardNumber ->
                    onRemoveGiftCard(cardNumber)
                }
            }
        )
    }

    // Emitted after the Row, not inside it, so the Row's horizontal padding does not apply to it.
    Divider(modifier = Modifier.padding(top = 16.dp))
}
