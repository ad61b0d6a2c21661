/*
 * Shows one gift card as a column. A fixed section header comes first, then four label/value rows:
 * expiry date, balance, initial balance and card number. The private row composable draws each
 * row. Every row is always emitted, because a missing field is turned into an empty string rather
 * than hiding the row. The caller's modifier wraps the whole column and gets the theme background.
 */
package com.pelnevan.customer.ui.tab.account.egiftcards.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.onBackgroundVariant
import com.pelnevan.customer.common.ui.composables.section.SectionHeader

@Composable
internal fun EGiftCardItem(
    eGiftCard: GiftCard,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.background(MaterialTheme.colorScheme.background),
    ) {
        // The header text comes from a fixed resource, so it is the same for every card and does
        // not depend on card data.
        SectionHeader(stringResource(ResourceIds.eGiftCardTitle))

        EGiftCardItemValue(
            label = stringResource(ResourceIds.eGiftCardExpiryDate),
            value = eGiftCard.expiryDate.orEmpty(),
        )

        EGiftCardItemValue(
            label = stringResource(ResourceIds.eGiftCardBalance),
            value = eGiftCard.balance?.formattedValue.orEmpty(),
        )

        EGiftCardItemValue(
            label = stringResource(ResourceIds.eGiftCardInitialBalance),
            value = eGiftCard.initialBalance?.formattedValue.orEmpty(),
        )

        EGiftCardItemValue(
            label = stringResource(ResourceIds.eGiftCardNumber),
            value = eGiftCard.cardNumber.orEmpty(),
        )
    }
}

/**
 * Draws the label in a smaller variant colour, then the value in a larger onSurface colour, then a
 * divider. The 16dp horizontal padding applies to the whole column, so the divider is inset the
 * same as the text.
 */
@Composable
private fun EGiftCardItemValue(
    label: String,
    value: String,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onBackgroundVariant,
            fontSize = 13.sp,
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 17.sp,
        )

        // This gap, plus the column's 8dp bottom padding, sets the space around the divider
        // between rows.
        Spacer(modifier = Modifier.height(9.dp))

        HorizontalDivider(modifier = Modifier.fillMaxWidth())
    }
}
