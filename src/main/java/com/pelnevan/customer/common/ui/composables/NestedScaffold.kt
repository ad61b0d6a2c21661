package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelnevan.customer.common.utils.except

/**
 * Wraps Scaffold so a caller can narrow its default content insets through windowInsetsSides. With
 * null, the defaults are used unchanged.
 */
@Composable
fun NestedScaffold(
    modifier: Modifier = Modifier,
    windowInsetsSides: WindowInsetsSides? = null,
    topBar: @Composable() () -> Unit = {},
    bottomBar: @Composable() () -> Unit = {},
    snackbarHost: @Composable() () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    val insets = if (windowInsetsSides != null) {
        // The given sides are removed from the defaults, so only what except returns reaches the
        // content padding.
        ScaffoldDefaults.contentWindowInsets.except(windowInsetsSides)
    } else {
        ScaffoldDefaults.contentWindowInsets
    }

    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        contentWindowInsets = insets,
        content = content
    )
}
