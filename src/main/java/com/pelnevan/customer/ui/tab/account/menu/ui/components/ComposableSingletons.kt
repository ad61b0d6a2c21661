/*
 * Holds composable lambdas as vals inside nested objects, so each one is created once and reused
 * across calls. These are the account list item's badge text, the privacy-policy dialog's button
 * label, and a scaffold that hosts that dialog.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds

internal object ComposableSingletons {
    object AccountListItemKt {
        val badgeContent: @Composable RowScope.() -> Unit = {
            Text("!")
        }
    }

    object AccountPrivacyPolicyUpdateDialogKt {
        val textButtonLabel: @Composable RowScope.() -> Unit = {
            Text(stringResource(ResourceIds.privacyPolicyUpdateButtonLabel))
        }
        /**
         * Builds an empty Box padded by the scaffold's insets, then shows the dialog with a no-op
         * callback.
         */
        val dialogContent: @Composable (PaddingValues) -> Unit = {
            Box(Modifier.padding(it))
            AccountPrivacyPolicyUpdateDialog({})
        }
        val scaffoldContent: @Composable () -> Unit = {
            Scaffold(content = dialogContent)
        }
    }
}
