/*
 * Holds the forgotten-password screen's pieces as composable lambda values, which callers pass
 * into slots. Each text lambda looks up its string from ResourceIds when composed, and
 * previewContent composes the whole ForgottenPasswordScreen without outside state.
 */
package com.pelnevan.customer.reception.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds

internal object ForgottenPasswordScreenComposables {

    /**
     * Uses the same ResourceIds.screenTitle as the login header, so changing that resource changes
     * both titles.
     */
    val headerText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.screenTitle))
    }

    /**
     * The RowScope receiver lets this lambda fill a Row-scoped content slot.
     */
    val buttonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.forgottenPasswordButtonText))
    }

    val bodyText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.forgottenPasswordBodyText))
    }

    val footerText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.forgottenPasswordFooterText))
    }

    // Screen with a default state and no-op callbacks
    val previewContent: @Composable () -> Unit = {
        ForgottenPasswordScreen(
            { ForgottenPasswordUiState() },
            {/* DO NOTHING */ },
            { /* DO NOTHING */ },
            { /* DO NOTHING */ }
        )
    }
}
