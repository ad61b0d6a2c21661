/*
 * Supplies two lazy-list item lambdas, a divider and a bottom spacer, both sized from values
 * declared elsewhere in this package.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsAlphabeticalGroupedList {

    /**
     * End padding of seekerWidth makes the divider stop that far short of the end edge.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Divider(modifier = Modifier.padding(end = seekerWidth))
    }

    /**
     * The height is 16 dp plus the large button height, so a 56 dp button would give a 72 dp
     * spacer.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp + CtaButtons.largeButtonHeight))
    }
}
