package com.gartetra.swogo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.ui.utils.CartAction

/**
 * Places the icon in the middle of the row. Both dividers take weight 1f, so they split the
 * remaining row width equally on either side.
 */
@Composable
fun SwogoDivider(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(modifier = Modifier
            .weight(1f)
            .alpha(0.5f),)
        //To draw an Icon with a horizontal divider on either side.
        Icon(Icons.Default.KeyboardArrowUp,
            contentDescription = null)
        HorizontalDivider(modifier = Modifier
            .weight(1f)
            .alpha(0.5f),)
    }
}

/**
 * Shows the Swogo bundles of the given state in a column.
 *
 * @param onSwogoAction Called with each action from the Swogo content
 */
@Composable
fun SwogoPDPScreen(
    modifier: Modifier = Modifier,
    swogoUIState: SwogoUseCase.BundleState,
    onSwogoAction: (CartAction) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White),
    ) {
        // A null bundle list leaves only the empty white column. Bundles are stacked with no
        // separator between them, and all share the same action callback.
        swogoUIState.bundles?.forEach { bundle ->
            // The SwogoContent for a given bundle
            SwogoBundleScreen(bundle = bundle, onSwogoAction = onSwogoAction)
        }
    }
}
