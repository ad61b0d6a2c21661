/*
 * Holds three fixed composable lambdas. The first draws a divider with the marketing preferences
 * footer beneath it, the second draws an action icon beside its label, and the third renders the
 * marketing preferences screen with three sample consents for preview. None of them hold state
 * between calls, except the preview's remembered state.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.consent.Consent
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import com.pelnevan.customer.common.R

object `ComposableSingletons$MarketingPreferencesScreenKt` {
  /**
   * The 16dp padding applies to every side of the footer only, so the divider above it spans the
   * full width unpadded.
   */
  val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Divider()
    val modifier = Modifier.padding(16.dp)
    MarketingPreferencesFooter(modifier)
  }

  /**
   * The icon has no content description, so the text placed 8dp after it is the only label for
   * this row content.
   */
  val `lambda-2`: @Composable RowScope.() -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_marketing_preferences_action),
      contentDescription = null,
    )
    val buttonText = stringResource(R.string.marketing_preferences_action)
    val modifier = Modifier.padding(start = 8.dp)
    Text(
      text = buttonText,
      modifier = modifier,
      style = MaterialTheme.typography.b(),
    )
  }

  // Preview content with three sample consent templates
  val `lambda-3`: @Composable () -> Unit = {
    val uiState = remember {
      // For i = 0, 1, 2 each template gets an inactive consent, i as a string in two positions,
      // and texts such as "description 0" and "Preference 0".
      val consents = List(3) { i ->
        ConsentTemplate(
          Consent(false, i.toString(), null, null, null),
          null,
          "description $i",
          null,
          i.toString(),
          "Preference $i",
          null,
          null,
          null,
          null,
          null,
        )
      }
      // Built inside remember, so recompositions reuse this one state; the screen reads it through
      // a provider lambda and gets three no-op callbacks.
      MarketingPreferencesUiState(consents = consents)
    }
    MarketingPreferencesScreen({ uiState }, {}, {}, {})
  }
}
