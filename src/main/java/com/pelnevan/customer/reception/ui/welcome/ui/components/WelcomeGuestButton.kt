/*
 * Builds the guest option of the welcome screen as a stateless composable: the caller supplies
 * only the click handler and an optional modifier. The column stacks a title and a subtitle, both
 * centred, above a full-width outlined button that forwards the click unchanged.
 */
package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

/**
 * Column with the guest title, subtitle and a bordered call-to-action button. The button label
 * takes the same colour as both texts.
 */
@Composable
internal fun WelcomeGuestButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is chained after the caller's modifier, so any padding the caller adds lies
    // outside the surface colour rather than inside it.
    Column(
        modifier = modifier.background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // horizontalAlignment centres this Text within the column, while textAlign centres its
        // lines within the Text; both are needed once the title wraps onto several lines.
        Text(
            text = stringResource(ResourceIds.welcomeGuestTitle),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Smaller and normal weight against the 17 sp bold title, so the two texts read as heading
        // and detail; no spacer separates them or the button.
        Text(
            text = stringResource(ResourceIds.welcomeGuestSubtitle),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
        // The container colour equals the column's surface background, so the button blends into
        // it and only the hairline border, one pixel at any density and shaped with
        // CtaButtons.cornerRadius, outlines it; fillMaxWidth makes it span the column's full
        // width.
        LargeCtaButton(
            text = stringResource(ResourceIds.welcomeGuestButton),
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = Dp.Hairline,
                    color = DividerDefaults.color,
                    shape = RoundedCornerShape(CtaButtons.cornerRadius),
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface,
            ),
            onClick = onClick,
        )
    }
}
