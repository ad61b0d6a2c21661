package com.pelnevan.customer.reception.ui.welcome

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ui.composables.preview.BottomSheetPreview

/**
 * Composable lambdas shared by the country selector and its preview.
 */
object ComposableSingletons {
    // Label of the cancel button
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(android.R.string.cancel).uppercase(),
        )
    }

    // Preview sheet content: the country selector with a no-op selection callback
    val countrySelectorSheet: @Composable (() -> Unit) -> Unit = {
        CountrySelectorInternal(it, {})
    }

    // Preview label of the button that opens the sheet
    val showSheetLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Show sheet",
        )
    }

    // Preview: centered button that opens the sheet
    val showSheetButton: @Composable (() -> Unit) -> Unit = {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            // `it` is the callback that BottomSheetPreview passes to showSheetButton, so clicking
            // the button opens the sheet. The shared showSheetLabel lambda fits Button's content
            // slot because both use a RowScope receiver.
            Button(it, content = showSheetLabel)
        }
    }

    // Preview: country selector shown in a bottom sheet
    val countrySelectorPreview: @Composable () -> Unit = {
        BottomSheetPreview(
            countrySelectorSheet,
            showSheetButton
        )
    }
}
