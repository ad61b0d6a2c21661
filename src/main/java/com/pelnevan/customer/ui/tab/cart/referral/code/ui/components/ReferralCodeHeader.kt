/*
 * Draws a full-width, centered header with an optional title above an optional smaller subtitle,
 * both in the surface's foreground color. A null title or subtitle is simply left out.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.theme.primaryFont

@Composable
internal fun ReferralCodeHeader(
  title: String?,
  subtitle: String?,
) {
  Column(modifier = Modifier.fillMaxWidth()) {
    title?.let {
      Text(
        text = it,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 19.sp,
        fontFamily = primaryFont,
        textAlign = TextAlign.Center,
      )
    }

    // The 16 dp gap is added only when both texts are shown, so a lone title or subtitle has no
    // extra space above or below it.
    if (title != null && subtitle != null) {
      Spacer(modifier = Modifier.height(16.dp))
    }

    // Unlike the title, the subtitle passes no font family, so it falls back to the default text
    // style's font.
    subtitle?.let {
      Text(
        text = it,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
      )
    }
  }
}
