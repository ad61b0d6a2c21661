/*
 * Keeps the user-already-exists dialog's texts and its preview as singleton Compose lambdas, each
 * text showing one ResourceIds string. The confirm and dismiss lambdas take a RowScope receiver,
 * so they only run inside a row.
 */
package com.pelnevan.customer.reception.ui.registration.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds

object ComposableSingletonsUserAlreadyExistDialogKt {
    @JvmField
    var confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.userAlreadyExistConfirm))
    }

    @JvmField
    var dismissButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.userAlreadyExistDismiss))
    }

    @JvmField
    var titleText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.userAlreadyExistTitle))
    }

    @JvmField
    var messageText: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.userAlreadyExistMessage))
    }

    /**
     * Both callbacks are empty lambdas, so confirming or dismissing the preview has no effect.
     */
    @JvmField
    var userAlreadyExistDialogPreview: @Composable () -> Unit = {
        UserAlreadyExistDialog(
            {},
            {}
        )
    }
}
