package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.w0
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelnevan.customer.common.utils.LayoutUtils

/**
 * Wraps Scaffold so a caller can narrow its default content insets through windowInsets. With
 * null, the defaults are used unchanged.
 */
@Composable
fun NestedScaffold(
    modifier: Modifier = Modifier,
    windowInsets: w0? = null,
    topBar: @Composable() () -> Unit = {},
    bottomBar: @Composable() () -> Unit = {},
    snackbarHost: @Composable() () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    val insets = if (windowInsets != null) {
        // The defaults go in as full and the converted windowInsets as exclude, so only what
        // except returns reaches the content padding.
        LayoutUtils.except(full = ScaffoldDefaults.contentWindowInsets, exclude = windowInsets.q())
    } else {
        ScaffoldDefaults.contentWindowInsets
    }

    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        contentWindowInsets = insets,
        content = content
    )
}
