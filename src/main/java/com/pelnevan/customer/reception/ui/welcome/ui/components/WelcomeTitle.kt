/*
 * Shows the welcome page heading as a bold line above a smaller subtitle. Both texts are centred
 * and come from string resources. They are drawn in the theme's onBackground colour, so they
 * contrast with the page background.
 */
package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.ResourceIds

/**
* ui.welcome.ui.components.WelcomeTitle
*
* The composable routine [WelcomeTitle] displays the titular information on the welcome page.
*/
@Composable
fun WelcomeTitle(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier positions and sizes this column only; the two texts are centred within
    // it.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // At 17 sp and bold, the heading stands out from the 15 sp regular-weight subtitle below
        // it.
        Text(
            text = stringResource(ResourceIds.title_welcome),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
        )

        // This leaves a 4 dp vertical gap between the heading and the subtitle.
        Spacer(modifier = Modifier.size(4.dp))

        Text(
            text = stringResource(ResourceIds.sub_welcome),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
        )
    }
}
