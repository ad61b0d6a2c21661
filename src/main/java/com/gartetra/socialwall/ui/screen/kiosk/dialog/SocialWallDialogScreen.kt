/*
 * Renders one social post as a fixed-width white card that the kiosk shows as a dialog. The card
 * holds optional square media (a YouTube player or a cropped image), the date, HTML-formatted
 * text, and an author row with avatar, name and network icon. Both a close button and an idle
 * timer call onDismiss. The timer measures from a remembered timestamp that scrolling the card
 * resets, so the card stays open while the user keeps scrolling. Two previews show the card with
 * mock data.
 */
package com.gartetra.socialwall.ui.screen.kiosk.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import com.gartetra.socialwall.data.utils.getMockCategories
import com.gartetra.socialwall.ui.composable.SWAsyncImage
import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition
import com.gartetra.socialwall.ui.idle.IdleChecker
import com.gartetra.socialwall.ui.model.MediaSourceType
import com.gartetra.socialwall.ui.model.UISocial
import com.gartetra.socialwall.ui.screen.kiosk.player.YoutubePlayerScreen
import com.gartetra.socialwall.ui.utils.OnUserAction
import com.gartetra.socialwall.ui.utils.clickableWithThrottle
import com.gartetra.socialwall.ui.utils.htmlText
import kotlinx.coroutines.delay

/**
 * The timer calls onDismiss at most once and then its coroutine finishes. The close button can
 * call it at any time, including after the timer has fired, so removing the dialog is left to the
 * caller.
 */
@Composable
fun SocialWallDialogScreen(
    modifier: Modifier = Modifier,
    social: UISocial,
    onDismiss: () -> Unit,
) {
    val authorName = social.authorName

    // The timestamp is held in remembered state so it survives recomposition. Writing to it does
    // not restart the LaunchedEffect below, because that effect is keyed on Unit and only rereads
    // the value on each loop pass.
    val startTime = remember { mutableLongStateOf(System.currentTimeMillis()) }

    // Dismisses the dialog once 30 seconds pass without user interaction
    LaunchedEffect(Unit) {
        // The loop polls every 100 ms, so dismissal lands up to about 100 ms after the threshold.
        // For example, if a scroll resets the start to 5000 ms, the loop exits at the first check
        // later than 5000 + IDLE_CLOSE_DIALOG. Leaving composition cancels the effect before
        // onDismiss runs.
        while (System.currentTimeMillis() - startTime.longValue <= IdleChecker.IDLE_CLOSE_DIALOG){
            delay(100)
        }
        onDismiss()
    }

    // The background is drawn before the clip, and verticalScroll is applied last. As a result,
    // the whole card content scrolls inside the rounded 840 dp white box.
    Box(
        modifier = modifier.width(840.dp)
            .background(color = Color.White, shape = RoundedCornerShape(32.dp))
            .clip(RoundedCornerShape(32.dp))
            .verticalScroll(
                rememberScrollState().also {
                    // Scrolling restarts the auto-dismiss countdown
                    it.interactionSource.OnUserAction {
                        // Only interactions reported on this scroll state's source reset the
                        // countdown. The close button uses its own MutableInteractionSource, so
                        // pressing it does not reset the timer.
                        startTime.longValue = System.currentTimeMillis()
                    }
                }
            )
    ) {
        // The button is declared before the Column but has zIndex 99, so it draws on top of the
        // media at the top-right corner.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.TopEnd)
                .size(80.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.8f), CircleShape)
                .border(0.5.dp, Color.Black.copy(alpha = 0.2f), CircleShape)
                .zIndex(99f)
                .clickableWithThrottle(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        color = LocalSocialWallUIConfigComposition.current.colorAccent.copy(alpha = 0.3f)
                    ),
                    onClick = onDismiss
                )
        ) {
            Icon(
                painter = rememberVectorPainter(Icons.Outlined.Close),
                contentDescription = "",
                modifier = Modifier.size(50.dp).align(Alignment.Center)
            )
        }

        Column {

            // aspectRatio(1f) makes the media area a square as wide as the card. When there is no
            // media, a 30 dp spacer takes its place at the top.
            social.media?.let { media ->
                Box(
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f)
                ) {
                    // The player is used only when the source is YouTube and a resource URL
                    // exists, with the media URL used as the thumbnail. A YouTube post without a
                    // resource URL falls through to a plain image.
                    if(social.mediaSource == MediaSourceType.YOUTUBE && social.resourceUrl != null){
                        YoutubePlayerScreen(
                            videoUrl = social.resourceUrl,
                            thumbnailUrl = media
                        )
                    }
                    else{
                        SWAsyncImage(
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            url = media,
                        )
                    }
                }
            } ?: Spacer(modifier = Modifier.height(30.dp))

            Column(
                modifier = Modifier.padding(32.dp)
            ) {

                // A null date becomes an empty string, so the Text is still composed at the top of
                // the body column.
                Text(
                    text = social.date?:"",
                    fontSize = 28.sp,
                    fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily
                )

                when{
                    // Blank or null text skips the paragraph entirely, so the author row follows
                    // the date directly.
                    social.text.isNullOrBlank().not() -> {
                        val text = social.text.htmlText()
                        Text(
                            modifier = Modifier.padding(top = 24.dp),
                            text = text,
                            fontSize = 32.sp,
                            letterSpacing = 0.2.sp,
                            lineHeight = 40.sp,
                            fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    when{
                        // When the avatar URL is blank, no image is composed, and the author name
                        // moves to the start of the row.
                        social.authorImageUrl.isNullOrBlank().not() -> {
                            SWAsyncImage(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .border(1.dp, Color.Black.copy(alpha = 0.2f), CircleShape)
                                    .size(80.dp),
                                url = social.authorImageUrl,
                            )
                        }
                    }

                    // weight(1f) gives the name all the width left over after the avatar, which
                    // pins the network icon to the end of the row.
                    Text(
                        text = authorName.htmlText(),
                        modifier = Modifier.weight(1f),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        style = LocalSocialWallUIConfigComposition.current.textStyle
                    )


                    // SWAsyncImage is called even when there is no icon URL, so the 48 dp slot at
                    // the end of the row is always laid out.
                    SWAsyncImage(
                        modifier = Modifier.size(48.dp),
                        url = social.socialImageUrl?:"",
                    )
                }
            }
        }
    }
}


@Composable
@Preview(name = "27 inches portrat", widthDp = 1_080, heightDp = 1_920, showSystemUi = true, showBackground = false, device = "spec:width=1080dp,height=1920dp,dpi=240,isRound=false,chinSize=0dp,orientation=landscape")
fun PreviewSocialWallDialogScreen() {
    // This preview uses the first post of the first product in the first mock category. first()
    // throws NoSuchElementException if any of those lists is empty.
    val social = LocalContext.current.getMockCategories()
        .first()
        .products
        .first()
        .socialList
        .first()

    SocialWallDialogScreen(
        social = social,
        onDismiss = {}
    )
}


@Composable
@Preview(name = "desktop (normal)", widthDp = 1_280, heightDp = 720, showSystemUi = false, showBackground = false, device = Devices.DESKTOP)
fun PreviewSocialWallDialogNewScreen() {
    // This preview uses the second post, so it needs at least two posts in the first product's
    // socialList; otherwise indexing throws.
    val social = LocalContext.current.getMockCategories()
        .first()
        .products
        .first()
        .socialList[1]

    SocialWallDialogScreen(
        social = social,
        onDismiss = {}
    )
}
