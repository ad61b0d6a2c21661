/*
 * Holds ready-made composable lambdas for a lazy list: a spacer item that leaves room for a large
 * CTA button, and a header that renders SortingScreen with sample options and no-op callbacks.
 */
package com.pelnevan.customer.ui.tab.products.plp.sorting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.SortType
import com.pelnevan.customer.common.ui.composables.CtaButtons
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * As an object, each lambda is created once and the same instance is shared by every caller.
 */
object SortingScreenSingletons {
    // Spacer as tall as a large CTA button plus 16 dp
    val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(
                16.dp + CtaButtons.largeButtonHeight
            )
        )
    }

    // Sorting screen filled with 36 sample options, the second one selected
    val headerContent: @Composable () -> Unit = {
        val flow = remember {
            // Each option takes its code and label from its index, so index 5 gives code "5" and
            // label "option 5"; remember keeps this flow across recompositions.
            MutableStateFlow(List(36) { value ->
                SortType(
                    value.toString(),
                    "option $value",
                    value == 1
                )
            })
        }
        SortingScreen(flow, {}, {}, {})
    }
}
