/*
 * Shows a centered placeholder for an empty e-gift card list: a fixed-size gift card image above a
 * centered message, on the theme background. The caller can replace the message, and the outer
 * size and position come only from the supplied modifier.
 */
package com.pelnevan.customer.ui.tab.account.egiftcards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds

/**
 * The default text is resolved with stringResource during composition. Because it comes before the
 * required modifier, callers that keep the default must pass modifier by name.
 */
@Composable
fun EGiftCardEmptyScreen(
    text: String = stringResource(ResourceIds.eGiftCardsEmptyMessage),
    modifier: Modifier,
) {
    Box(
        modifier = modifier.background(MaterialTheme.colorScheme.background),
    ) {
        // Fills whatever space the caller's modifier gives the Box and centers both children on
        // both axes, inset 16dp from every edge.
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is decorative: a null contentDescription keeps accessibility services from
            // announcing it, so the message is the only spoken content.
            Image(
                painter = painterResource(DrawableIds.giftCard),
                contentDescription = null,
                modifier = Modifier.size(46.dp),
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = text,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
            )
        }
    }
}
