/*
 * Lays a top bar over a background sized to the bar; the content order must stay background, then
 * top bar, to match TopBarLayout.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout

@Composable
fun TopBarWithBackground(
    topBar: @Composable () -> Unit,
    background: @Composable () -> Unit,
) {
    Layout(
        content = {
            background()
            topBar()
        },
        measurePolicy = TopBarLayout,
    )
}
