/*
 * Shows an uppercase, centred social-media heading above one row of five icon buttons. Tapping a
 * button passes an OpenUrl command, built from a fixed profile address, to the command receiver
 * read from LocalActivityCommandReceiver. The composable holds no state of its own, and every
 * click lambda captures that same receiver. What happens to the URL afterwards is decided by
 * whichever code provides that composition local. The caller's modifier applies only to the outer
 * column.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenUrl

@Composable
fun GandalfSocialComposable(modifier: Modifier = Modifier) {

  // This is read in composable scope because CompositionLocal values cannot be read inside the
  // onClick lambdas, which run outside composition.
  val activityListenerRegistry = LocalActivityCommandReceiver.current

  // The caller's modifier comes first in the chain, so any padding it adds sits outside this 57 dp
  // horizontal inset. That inset narrows the title and the icon row by the same amount.
  Column(
      modifier = modifier.fillMaxWidth().padding(horizontal = 57.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
        // String.uppercase() uses Locale.ROOT, so the heading does not change with the device
        // locale. fillMaxWidth with TextAlign.Center centres the text even though the column
        // aligns children to the start.
        Text(
            text = stringResource(id = ResourceIds.socialMediaTitle).uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style =
                TextStyle(
                    fontFamily = primaryFont, fontSize = 27.sp, fontWeight = FontWeight.Black))

        // With fillMaxWidth and SpaceBetween, the first and last buttons touch the padded edges
        // and the leftover width is split evenly between them. For example, a 300 dp row holding
        // five 48 dp buttons leaves 60 dp, which gives four 15 dp gaps.
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally)
                    .defaultMinSize(minWidth = 84.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top) {

              // SOCIAL FACEBOOK
              IconButton(
                  onClick = {
                    activityListenerRegistry.register(
                        OpenUrl("https://www.facebook.com/examplebrand"))
                  }) {
                    // ContentScale.Inside only shrinks the drawable to fit the 36 dp box, keeping
                    // its aspect ratio, and never enlarges it.
                    Image(
                        painter = painterResource(id = DrawableIds.facebook),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Inside)
                  }

              // SOCIAL TWITTER
              IconButton(
                  onClick = {
                    activityListenerRegistry.register(OpenUrl("https://twitter.com/examplebrand"))
                  },
                  modifier = Modifier) {
                    // Each icon uses the same size and scaling, which keeps the buttons equal in
                    // width so the SpaceBetween gaps stay even.
                    Image(
                        painter = painterResource(id = DrawableIds.twitter),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Inside)
                  }

              // SOCIAL YOUTUBE
              IconButton(
                  onClick = {
                    activityListenerRegistry.register(
                        OpenUrl("https://www.youtube.com/user/examplebrand"))
                  },
                  modifier = Modifier) {
                    // Passing Modifier here is the same as the default, so this button lays out
                    // exactly like the first one.
                    Image(
                        painter = painterResource(id = DrawableIds.youtube),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Inside)
                  }

              // SOCIAL INSTAGRAM
              IconButton(
                  onClick = {
                    activityListenerRegistry.register(
                        OpenUrl("https://www.instagram.com/examplebrand/"))
                  },
                  modifier = Modifier) {
                    // Each tap builds a new OpenUrl from a string literal, so changing a profile
                    // address means editing that lambda.
                    Image(
                        painter = painterResource(id = DrawableIds.instagram),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Inside)
                  }

              // SOCIAL PINTEREST
              IconButton(
                  onClick = {
                    activityListenerRegistry.register(
                        OpenUrl("https://www.pinterest.it/example_brand/"))
                  },
                  modifier = Modifier) {
                    // As the last child, this button sits flush with the right padded edge. Adding
                    // or removing a button changes the gap width for all of them.
                    Image(
                        painter = painterResource(id = DrawableIds.pinterest),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Inside)
                  }
            }
      }
}
