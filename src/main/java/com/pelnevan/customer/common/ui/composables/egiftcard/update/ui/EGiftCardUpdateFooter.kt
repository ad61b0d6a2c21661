/*
 * Renders one full-width call-to-action button inside a padded column whose background fades from
 * transparent to the theme background. The caller supplies the label, the enabled state and the
 * save callback.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard.update.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.ui.composables.LargeCtaButton

/**
 * The modifier goes on the outer Column ahead of the gradient and padding, so caller constraints
 * size the whole footer.
 */
@Composable
fun EGiftCardUpdateFooter(
    enabled: Boolean,
    onSave: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
) {
    // The colour is opaque from 0.2 of the height onward, so a 100 dp footer blends only its top
    // 20 dp.
    Column(
        modifier = modifier
            .background(brush = Brush.verticalGradient(0.0f to Color.Transparent, 0.2f to MaterialTheme.colorScheme.background))
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // loading is always false here; only enabled is driven by the caller.
        LargeCtaButton(
            text = text,
            enabled = enabled,
            loading = false,
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onSave
        )
    }
}
