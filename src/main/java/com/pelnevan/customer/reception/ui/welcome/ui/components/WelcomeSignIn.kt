/*
 * Draws a sign-in panel with a bold title above a full-width call-to-action button, on a
 * secondaryContainer background whose top corners are rounded. The panel and the button use the
 * same two theme colours in swapped roles. The only interaction is the button click, which is
 * handed to the caller's onClick. The caller's modifier is applied before the panel's own
 * background and padding.
 */
package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton

/**
 * borderWidth only enlarges the bottom padding: the default 0dp leaves 8dp, while 2dp makes it
 * 10dp, and the top stays at 8dp.
 */
@Composable
fun WelcomeSignIn(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    borderWidth: Dp = 0.dp,
) {
    val alignment = Alignment.CenterHorizontally
    // Only the top corners are rounded at 16dp, so the lower edge of the panel stays square.
    Column(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.secondaryContainer,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                ),
            )
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 8.dp,
                bottom = 8.dp + borderWidth,
            ),
        horizontalAlignment = alignment,
    ) {
        // The title is drawn in the background colour on the secondaryContainer panel; the button
        // below swaps the two, filling with background and drawing its text in secondaryContainer.
        Text(
            text = stringResource(id = ResourceIds.signInTitle),
            color = MaterialTheme.colorScheme.background,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // A hairline outline in the divider colour, shaped with CtaButtons.cornerRadius, traces
        // the button edge, and the click goes straight to onClick.
        LargeCtaButton(
            text = stringResource(id = ResourceIds.signInButton),
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = Dp.Hairline,
                    color = DividerDefaults.color,
                    shape = RoundedCornerShape(
                        size = CtaButtons.cornerRadius,
                    ),
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.secondaryContainer,
            ),
            onClick = onClick,
        )
    }
}
