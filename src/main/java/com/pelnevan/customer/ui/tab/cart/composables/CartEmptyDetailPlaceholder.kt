/*
 * Shows an empty-state block for a cart detail section, built from resource ids: an icon, a
 * centered title, and a button, with a divider below. Every visible string and the image are
 * resolved from resources at composition. The button tap is passed straight through to
 * onButtonClick, and the composable holds no state.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartButton

@Composable
internal fun CartEmptyDetailPlaceholder(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes buttonTextRes: Int,
    onButtonClick: () -> Unit
) {
    // The 16dp horizontal padding frames the icon, title, button and divider alike.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 24dp padding is applied before size, so the 56dp icon sits inside a 24dp margin on
        // every side.
        Image(
            painter = painterResource(imageRes),
            contentDescription = "",
            modifier = Modifier.padding(24.dp).size(56.dp)
        )

        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )

        // The top padding separates the button from the title. The click is handed to CartButton
        // unchanged.
        CartButton(
            text = stringResource(buttonTextRes),
            modifier = Modifier.padding(top = 16.dp),
            onClick = onButtonClick
        )

        // The divider closes the block with 16dp of space above and below it.
        Divider(
            modifier = Modifier
                .padding(vertical = 16.dp)
        )
    }
}
