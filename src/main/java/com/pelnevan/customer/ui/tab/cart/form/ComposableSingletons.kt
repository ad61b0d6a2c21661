package com.pelnevan.customer.ui.tab.cart.form

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ui.composables.CtaButtons

/**
 * Being an object, each composable lambda is created once and the same instance is reused.
 */
internal object ComposableSingletons {
    // List item that leaves room below the form for the large CTA button.
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(CtaButtons.largeButtonHeight + 32.dp),
        )
    }
}
