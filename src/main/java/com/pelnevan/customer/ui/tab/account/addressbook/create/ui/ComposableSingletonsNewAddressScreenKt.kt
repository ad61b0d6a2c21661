package com.pelnevan.customer.ui.tab.account.addressbook.create.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.StringResources
import com.pelnevan.customer.common.ui.composables.CtaButtons

/**
 * Each lambda is built once and shared, so callers get the same instance on every recomposition.
 * Sharing only works because neither lambda captures any state.
 */
object `ComposableSingletons$NewAddressScreenKt` {

    // Label content of the TextButton on the new address screen.
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringResources.newAddressTextButtonLabel))
    }

    // Trailing list item that keeps the last entries clear of the large CTA button.
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(CtaButtons.largeButtonHeight + 32.dp))
    }
}
