/*
 * Renders one bundle as a column of item rows with an arrow divider between rows, then a faded
 * divider, a footer row with a label and the bundle's formatted total, and a tappable add-to-bag
 * text. Each user gesture becomes a CartAction that names the bundle, and the item where relevant,
 * and is passed to onSwogoAction. This composable holds no state of its own.
 */
package com.gartetra.swogo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gartetra.swogo.R
import com.gartetra.swogo.network.model.SwogoBundle
import com.gartetra.swogo.ui.utils.CartAction
import com.gartetra.swogo.ui.utils.LocalSwogoConfigUI
import com.gartetra.swogo.ui.utils.formattedTotalPrice

@Composable
fun SwogoBundleScreen(
    modifier: Modifier = Modifier,
    bundle: SwogoBundle,
    onSwogoAction: (CartAction) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Each callback captures both the bundle and the item, so the handler can tell which
        // bundle an event came from when several bundles are shown.
        bundle.items.forEachIndexed { index, item ->
            SwogoProductItem(
                swogoItem = item,
                onSelected = {
                    onSwogoAction(CartAction.ProductSelected(bundle, item))
                },
                onAlternativesClicked = {
                    onSwogoAction(CartAction.AlternativesClicked(bundle, item))
                },
                onQuantityUpdated = {
                    onSwogoAction(CartAction.QuantityUpdated(bundle, item, it))
                }
            )
            // Dividers go only between items. With three items, indices 0 and 1 each get one and
            // index 2 does not, giving two dividers. An empty list draws none.
            if (index != bundle.items.lastIndex) {
                SwogoDivider()
            }
        }
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .alpha(0.5f)
        )

        // Add Row with total cost
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(stringResource(id = R.string.stringFooter),
                style = LocalSwogoConfigUI.current.totalLabelTextStyle
            )
            Text(formattedTotalPrice(bundle),
                    style = LocalSwogoConfigUI.current.totalTextStyle
            )
        }

        // Modifier order matters here. The outer 16dp margins sit outside the black background.
        // The 8dp vertical padding comes after clickable, so it lies inside both the black fill
        // and the tap area.
        Text(stringResource(id = R.string.stringTitle),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .background(color = Color.Black)
                .clickable(
                    onClick = {
                        val selectedItems = bundle.items.filter { it.isSelected }.toMutableList()
                        onSwogoAction(CartAction.AddToCart(bundle.copy(items = selectedItems)))
                    })
                .padding(vertical = 8.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalSwogoConfigUI.current.addToBagButtonTextStyle)
    }
}
