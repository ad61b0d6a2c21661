/*
 * Sums the numeric balances of all given cards and shows them as one centred banner. The banner
 * appears only when that sum is positive. The sum is remembered with the list as its key, so it is
 * recalculated only when the list passed in is not equal to the previous one. The text is built as
 * prefix, bold amount and suffix, with the two string resources around the amount.
 */
package com.pelnevan.customer.ui.tab.account.egiftcards.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.onSurfaceSecondary
import com.pelnevan.customer.common.theme.surfaceSecondary

@Composable
internal fun EGiftCardsTotal(
    eGiftCards: List<GiftCard>,
    modifier: Modifier,
) {
    val totalValue =
        remember(eGiftCards) {
            // A card with a null balance adds 0.0. For example, balances 10.5, null and 4.25 give
            // 14.75.
            eGiftCards.sumOf { it.balance?.value ?: 0.0 }
        }

    // An empty list, or cards whose balances are all null or zero, gives 0.0, so nothing is
    // emitted at all.
    if (totalValue > 0) {
        Box(
            modifier =
                modifier
                    .background(MaterialTheme.colorScheme.surfaceSecondary)
                    .padding(16.dp),
        ) {
            Text(
                text =
                    buildAnnotatedString {
                        append(stringResource(ResourceIds.eGiftCardsTotalPrefix))
                        append(" ")
                        withStyle(
                            style =
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                ),
                        ) {
                            // The amount is rounded to two decimals with the default locale, so
                            // 14.75 shows as £14.75 and 3.456 as £3.46.
                            append("£${String.format("%.2f", totalValue)}")
                        }
                        append(" ")
                        append(stringResource(ResourceIds.eGiftCardsTotalSuffix))
                    },
                color = MaterialTheme.colorScheme.onSurfaceSecondary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
