/*
 * Provides fixed composable lambdas for an error alert dialog: three button labels and a title row
 * made of an icon and text. The button labels take a RowScope receiver, the type Material3 buttons
 * give their content. Each lambda reads its string resource when composed, so the text follows the
 * current resources.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R

/**
 * Being an object, each lambda is built once and shared by every caller.
 */
object ComposableSingletonsErrorAlertDialogKt {
  // First button text
  val firstButtonTextLambda: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.error_dialog_first_button))
  }

  // Second button text
  val secondButtonTextLambda: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.error_dialog_second_button))
  }

  // Third button text
  val thirdButtonTextLambda: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(R.string.error_dialog_third_button))
  }

  // Icon followed by a text label.
  val errorContentLambda: @Composable () -> Unit = {
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // The tint comes from the theme's primary colour, so the icon changes with the active
          // colour scheme.
          Icon(imageVector = Icons.Rounded.Error, contentDescription = "", tint = MaterialTheme.colorScheme.primary)
          // spacedBy(8.dp) leaves 8dp between the icon and this text, and the row centres both
          // vertically.
          Text(text = stringResource(R.string.error_dialog_title))
      }
  }
}
