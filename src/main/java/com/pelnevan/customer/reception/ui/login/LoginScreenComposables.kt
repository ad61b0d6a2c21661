/*
 * Keeps the login screen's slot content as composable lambda values that look up their strings
 * from ResourceIds when composed. The header and button texts are plain Text calls, the link text
 * adds a color from the theme's color scheme and a TextStyle, and footerText composes a full
 * LoginScreen from a fixed state.
 */
package com.pelnevan.customer.reception.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.pelnevan.customer.common.ResourceIds

internal object LoginScreenComposables {
    val headerText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.screenTitle))
    }

    /**
     * Unlike linkText, this lambda has no RowScope receiver, so it fits slots typed as a plain
     * composable.
     */
    val buttonText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.loginButtonText))
    }

    val linkText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.loginLinkText),
            color = MaterialTheme.colorScheme.Z(),
            style = TextStyle(
                fontWeight = FontWeight.f(),
                textDecoration = TextDecoration.d()
            )
        )
    }

    // Screen with a sample state and no-op callbacks
    val footerText: @Composable () -> Unit = {
        LoginScreen(
            { LoginUiState(false, null, isLoginEnabled = true, loginError = null) },
            { /* DO NOTHING */ },
            { /* DO NOTHING */ },
            { /* DO NOTHING */ },
            { /* DO NOTHING */ },
            { /* DO NOTHING */ },
            { /* DO NOTHING */ }
        )
    }
}
