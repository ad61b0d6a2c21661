/*
 * Shows the centred two-line heading of a general tab. The title comes from the component, with a
 * string resource as the fallback, and is always uppercased. The subtitle comes only from a
 * resource.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfGeneralTabComponent
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont

@Composable
fun GandalfGeneralTabHeader(
    item: GandalfGeneralTabComponent,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only a null title falls back to the default resource. An empty string is not null, so it
        // is shown as empty text. Both paths call uppercase(), so the title is shown in capitals
        // either way.
        Text(
            text =
                item.title?.uppercase()
                    ?: stringResource(ResourceIds.generalTabDefaultTitle).uppercase(),
            textAlign = TextAlign.Center,
            style =
                TextStyle(
                    fontSize = 27.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = primaryFont,
                ),
        )
        // The subtitle does not depend on item, so every general tab shows the same text. Only the
        // subtitle takes the theme's onSurface colour.
        Text(
            text = stringResource(ResourceIds.generalTabSubtitle),
            fontFamily = secondaryFont,
            fontSize = 21.sp,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
    }
}
