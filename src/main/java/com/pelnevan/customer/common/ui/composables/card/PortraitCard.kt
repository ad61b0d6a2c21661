/*
 * Lays out the portrait loyalty card as a full-width block with the secondary colour. The block
 * holds a title, a label, a barcode of cardNumber, and the logo with the app name. Caller-supplied
 * footer content sits below it. The modifier parameter styles only that block, so the footer is
 * never inside the coloured, padded area.
 */
package com.pelnevan.customer.common.ui.composables.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.composables.barcode.Barcode

@Composable
fun PortraitCard(
    cardNumber: String,
    modifier: Modifier = Modifier,
    portraitFooter: @Composable ColumnScope.() -> Unit
) {
    // The outer column stacks the card block above the footer without adding background or padding
    // of its own.
    Column {
        // Background comes before padding in the chain, so the colour also fills the 16dp inset
        // around the content.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondary)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is uppercased at runtime, so each translation can be stored in normal
            // case.
            Text(
                text = stringResource(id = R.string.loyalty_card_title).uppercase(),
                style = TextStyle(
                    fontFamily = primaryFont,
                    fontSize = 32.sp
                )
            )

            // Shows a fixed string resource. cardNumber itself is passed only to Barcode below.
            Text(
                text = stringResource(id = R.string.loyalty_card_number),
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = secondaryFont,
                    fontSize = 21.sp
                )
            )

            // Equal 32dp spacers above and below the barcode keep it centred between the label and
            // the logo.
            Spacer(modifier = Modifier.size(32.dp))

            Barcode(content = cardNumber)

            Spacer(modifier = Modifier.size(32.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp), // Small gap between logo and text
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.herolisting_logo_image),
                    contentDescription = null
                )

                Text(
                    text = stringResource(id = R.string.app_name),
                    style = MaterialTheme.typography.labelLarge,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Runs in the outer Column's scope, so the footer can use that column's alignment or
        // weight modifiers.
        portraitFooter()
    }
}
