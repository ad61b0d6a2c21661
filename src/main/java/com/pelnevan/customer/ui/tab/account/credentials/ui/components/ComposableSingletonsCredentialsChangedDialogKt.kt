/*
 * Holds ready-made composable lambdas for the credentials-changed dialog: the OK button label, the
 * title text and a preview that renders the whole dialog.
 */
package com.pelnevan.customer.ui.tab.account.credentials.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds

object ComposableSingletonsCredentialsChangedDialogKt {
  @JvmField
  val okButtonContent: @Composable() (RowScope.() -> Unit) = @Composable() {
    Text(text = stringResource(id = android.R.string.ok))
  }

  @JvmField
  val titleContent: @Composable() (() -> Unit) = @Composable() {
    Text(text = stringResource(id = ResourceIds.credentials_changed_title))
  }

  // Sample dialog with a no-op callback
  @JvmField
  val previewContent: @Composable() (() -> Unit) = @Composable() {
    // The preview passes credentials_changed_text as the body, so it shows the same title and OK
    // label that CredentialsChangedDialog uses.
    CredentialsChangedDialog(
      onChangesSavedFeedbackShown = {  },
      textResId = ResourceIds.credentials_changed_text
    )
  }
}
