/*
 * Supplies the account-delete texts as reusable composable lambdas: a button label from the
 * platform OK string, plus a title and a message from the app's resources.
 */
package com.pelnevan.customer.ui.tab.account.delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.R

internal object `ComposableSingletons$AccountDeleteScreenKt` {
    // Content of the account delete dialog's text button
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }

    /**
     * Shows the title text from resources.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Text(stringResource(R.string.account_delete_title))
    }

    /**
     * Shows the message text from resources.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Text(stringResource(R.string.account_delete_message))
    }
}
