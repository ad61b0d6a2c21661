/*
 * Shows one Mention in a Material 3 modal bottom sheet: an optional media header, then an author
 * row, the post text and the posted date. The header is a YouTube player when the mention's source
 * id matches the YouTube source type, otherwise a cropped image, and a 30dp gap when there is no
 * image. The two preview functions build the sheet from the mock device categories, and
 * formatDateString turns the raw posted string into a day/month/year label.
 */
package com.gartetra.socialwall.ui.screen.device.bottomsheet


import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.socialwall.R
import com.gartetra.socialwall.data.model.Mention
import com.gartetra.socialwall.data.utils.getMockDeviceCategories
import com.gartetra.socialwall.ui.composable.SWAsyncImage
import com.gartetra.socialwall.ui.config.LocalSocialWallDeviceUIConfigComposition
import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition
import com.gartetra.socialwall.ui.model.MediaSourceType
import com.gartetra.socialwall.ui.screen.kiosk.player.YoutubePlayerScreen
import com.gartetra.socialwall.ui.utils.htmlText

import com.gartetra.socialwall.ui.icons.SourceIconProvider

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewSocialWallDialogNewScreen() {
   val categories = LocalContext.current.getMockDeviceCategories()
   val sheetState: SheetState = rememberModalBottomSheetState()
   // Takes the second mention of the first product in the first category, so it throws unless that
   // product has at least two mentions and the category and product lists are non-empty.
   val mention: Mention = categories.first().products.first().data[1]
   SocialWallBottomSheetScreen(sheetState = sheetState, social = mention, onDismiss = {})
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewSocialWallDialogScreen() {
   val categories = LocalContext.current.getMockDeviceCategories()
   val sheetState: SheetState = rememberModalBottomSheetState()
   // Same as the other preview but with the first mention, so it only needs one mention in the
   // first product.
   val mention: Mention = categories.first().products.first().data.first()
   SocialWallBottomSheetScreen(sheetState = sheetState, social = mention, onDismiss = {})
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SocialWallBottomSheetScreen(
   sheetState: SheetState,
   modifier: Modifier = Modifier,
   social: Mention,
   onDismiss: () -> Unit
) {
   // The sheet has no drag handle, so it is closed by swiping down, tapping outside or pressing
   // the close button, and each of these calls onDismiss.
   ModalBottomSheet(
      onDismissRequest = { onDismiss() },
      modifier = Modifier.padding(top = 8.dp),
      sheetState = sheetState,
      dragHandle = null
   ) {
      // The caller's modifier is applied here on the inner column, not on the sheet. The white
      // rounded background and the clip both use 32dp corners, and the column scrolls when its
      // content is taller than the sheet.
      Column(
         modifier = modifier
            .background(Color.White, RoundedCornerShape(32.dp))
            .clip(RoundedCornerShape(32.dp))
            .verticalScroll(rememberScrollState())
      ) {
         // The close button calls onDismiss directly and does not animate sheetState itself, so
         // the caller must remove the sheet.
         IconButton(
            onClick = onDismiss,
            modifier = Modifier.padding(16.dp).align(Alignment.End)
         ) {
            Icon(
               painter = painterResource(R.drawable.ic_close),
               contentDescription = "",
               modifier = Modifier.size(32.dp)
            )
         }
         Column {
            // A null image skips the 391dp media box and shows a 30dp spacer instead.
            social.image?.let { image ->
               Box(modifier = Modifier.height(391.dp).fillMaxWidth()) {
                  if (social.source.id == MediaSourceType.YOUTUBE.value) {
                     // Passes the post link, the image as a thumbnail and the screen width in dp
                     // as a Float.
                     YoutubePlayerScreen(
                        Modifier,
                        social.link,
                        image,
                        LocalConfiguration.current.screenWidthDp.dp.value
                     )
                  } else {
                     SWAsyncImage(
                        Modifier.fillMaxSize(),
                        ContentScale.Crop,
                        image
                     )
                  }
               }
            } ?: Box(modifier = Modifier.height(30.dp))

            Column(modifier = Modifier.padding(32.dp)) {
               Row(
                  modifier = Modifier.background(Color.White).fillMaxWidth(),
                  verticalAlignment = Alignment.CenterVertically
               ) {
                  // Protocol-relative avatar URLs get an explicit https scheme
                  val avatar = if (social.user.avatar.startsWith("//")) {
                     "https:" + social.user.avatar
                  } else {
                     social.user.avatar
                  }
                  // With a blank avatar, the avatar image is left out, and the name starts the
                  // row.
                  if (avatar.isNotBlank()) {
                     SWAsyncImage(
                        modifier = Modifier
                           .clip(CircleShape)
                           .border(1.dp, Color.Black.copy(alpha = 0.2f), CircleShape)
                           .size(28.dp),
                        url = avatar
                     )
                  }
                  Text(
                     text = social.user.name,
                     modifier = Modifier.padding(start = 8.dp),
                     fontSize = 15.sp,
                     fontWeight = FontWeight.Bold,
                     lineHeight = 20.sp,
                     style = LocalSocialWallDeviceUIConfigComposition.current.textStyle
                  )
                  // The weighted spacer pushes the source icon to the far end of the row.
                  Spacer(modifier = Modifier.weight(1f))
                  // If no icon URL is found for the source id, an empty URL is passed to the image
                  // loader.
                  val sourceIcon = SourceIconProvider(LocalContext.current, 12)
                     .iconUrl(social.source.id)
                  SWAsyncImage(
                     modifier = Modifier.size(28.dp),
                     url = sourceIcon ?: ""
                  )
               }
               // The body text is only shown when it is not blank, and it is rendered from HTML.
               if (social.text.isNotBlank()) {
                  Text(
                     text = social.text.htmlText(),
                     modifier = Modifier.padding(top = 24.dp),
                     fontSize = 17.sp,
                     fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily
                  )
               }
               Text(
                  text = formatDateString(social.posted),
                  modifier = Modifier.padding(top = 16.dp),
                  fontSize = 13.sp,
                  fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily
               )
            }
         }
      }
   }
}

/**
 * For example, "2023-05-14 09:30:00+00:00" becomes "14/05/2023". The "+00:00" in the pattern is
 * matched as literal text, so the time is read in the device's default time zone, and input that
 * does not have this shape makes parse throw a ParseException instead of returning null.
 */
fun formatDateString(dateString: String): String {
   val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss+00:00", Locale.getDefault())
   val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
   val date: Date = inputFormat.parse(dateString)!!
   return outputFormat.format(date)
}
