/*
 * Shows the billing-address step header and switches between two ways of entering an address. A
 * caller-owned manualAddress flag drives the switch: one mode shows a single link back to search,
 * the other shows a search button plus a manual-entry link. FormSearchButton and FormLink hold no
 * state and only forward taps, so the caller must flip manualAddress for the view to change.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.LocalConfigRepository

@Composable
fun FormManualAddress(
    modifier: Modifier = Modifier,
    manualAddress: Boolean,
    onAddressClicked: () -> Unit,
    onManualInputClicked: () -> Unit,
) {
    Column(modifier = modifier.padding(vertical = 8.dp)) {
        FormStepTitle(title = stringResource(R.string.find_an_address))
        FormSubTitle(
            text = stringResource(R.string.enter_your_billing_address)
        )
        // The two AnimatedVisibility blocks use opposite conditions, so only one stays shown once
        // animations settle. During a toggle, both can be on screen while one exits and the other
        // enters.
        AnimatedVisibility(
            visible = manualAddress
        ) {
            // In manual mode this link is the only way back, and it reuses onAddressClicked, the
            // same callback as the search button below.
            FormLink(
                text = stringResource(R.string.search_your_address),
                modifier = Modifier.padding(top = 8.dp),
                onClick = onAddressClicked
            )
        }
        AnimatedVisibility(
            visible = !manualAddress
        ) {
            Column {
                FormSearchButton(
                    Modifier,
                    text = stringResource(R.string.address_search_button),
                    onClick = onAddressClicked,
                )
                val configRepository =
                    LocalConfigRepository.current
                // Only a config locale equal to the Ireland environment's locale selects the
                // Ireland wording; any other locale gets the UK text.
                FormLink(
                    text = if(configRepository?.locale == Environments.IrelandUk.locale)
                        stringResource(R.string.enter_address_manually_ireland)
                    else
                        stringResource(R.string.enter_address_manually_uk),
                    onClick = onManualInputClicked,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
    }
}

@Composable
fun FormSearchButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Padding comes before clickable, so the 8dp margin lies outside the tap area, while the row
    // and divider inside respond to touch.
    Column(
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable {
                onClick()
            }
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all width the icon leaves, which pushes the search icon to
            // the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = text,
            )
            Image(
                painter = painterResource(id = R.drawable.ic_search),
                modifier = Modifier,
                contentDescription = "",
            )
        }
        Divider()
    }
}

@Composable
fun FormLink(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = modifier
            .clickable {
                onClick()
            }
            .padding(horizontal = 8.dp, 4.dp),
        style = TextStyle(
            color = colorResource(id = R.color.text_link),
            fontSize = 15.sp,
            textAlign = TextAlign.Left,
        ),
    )
}
