/*
 * Shows a collapsible product-page section of bundles while they load or once at least one exists,
 * driven only by the given BundleState. During loading a spinner fills it; afterwards the bundle
 * screen takes over and forwards cart actions to onSwogoAction.
 */
package com.pelnevan.customer.swogo.ui.pdp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.ui.SwogoPDPScreen
import com.gartetra.swogo.ui.utils.CartAction
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.section.CollapsibleSection

@Composable
fun SwogoPDP(
    swogoBundleState: SwogoUseCase.BundleState,
    onSwogoAction: (CartAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The section stays shown while loading even before bundles arrive; isLoading false with null
    // or empty bundles hides it.
    AnimatedVisibility(
        visible = swogoBundleState.isLoading || swogoBundleState.bundles.isNullOrEmpty().not(),
        modifier = modifier
    ) {
        CollapsibleSection(stringResource(R.string.swogo_pdp_title)) {
            AnimatedVisibility(visible = swogoBundleState.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            // This condition excludes the spinner's, so the spinner and the bundle screen never
            // show together.
            AnimatedVisibility(visible = swogoBundleState.isLoading.not() && swogoBundleState.bundles.isNullOrEmpty().not()) {
                SwogoPDPScreen(swogoUIState = swogoBundleState, onSwogoAction = onSwogoAction)
            }
        }
    }
}
