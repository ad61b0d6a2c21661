/*
 * Draws a full-screen error layout: an envelope image, a contact block, an optional retry button
 * and an optional bottom card that shows a message as a barcode. ErrorScreen only works out the
 * message, taking mock data in previews and otherwise collecting it from ErrorScreenViewModel. It
 * then hands the message and onRetry to the stateless ErrorScreenContent. There, ConstraintLayout
 * stacks the image and contact block above the button, and the button above a card pinned to the
 * bottom edge. A null onRetry hides the button and a null message hides the card.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.loyalty.getMockLoyaltyCode
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.ContactUs
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.barcode.Barcode
import org.koin.androidx.compose.koinViewModel

@Composable
fun ErrorScreen(
    showMessage: Boolean = true,
    onRetry: (() -> Unit)? = null,
) {
    // Stays null when showMessage is false, which later marks the bottom card Gone.
    var message: String? = null

    if (showMessage) {
        // Mock data for Preview
        message = if (LocalInspectionMode.current) MockData.getMockLoyaltyCode()
        else {
            // The view model is looked up and collected only outside inspection mode and only
            // while showMessage is true. Because this sits inside a conditional, changing
            // showMessage adds or removes these calls from the composition.
            val viewModel: ErrorScreenViewModel = koinViewModel()
            // With initialValue null the card stays hidden until the flow first emits.
            // collectAsStateWithLifecycle also pauses collection while the lifecycle is below
            // STARTED.
            val messageState = viewModel.messages.collectAsStateWithLifecycle(initialValue = null)
            messageState.value
        }
    }

    ErrorScreenContent(message, onRetry)
}

@Composable
fun ErrorScreenContent(message: String?, onRetry: (() -> Unit)?) {
    ConstraintLayout(
        modifier =
            Modifier.fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
    ) {
        // whiteBox is the bottom card that holds the title, the description and the barcode.
        val (envelopeImage, contactUs, actionButton, whiteBox) = createRefs()

        // Image and contact block are stacked above the action button
        val topChain = createVerticalChain(envelopeImage, contactUs, chainStyle = ChainStyle.Packed)
        // The chain is bounded by the parent's top and the button's top. ChainStyle.Packed keeps
        // the image and contact block together, centred in that space.
        constrain(topChain) {
            top.linkTo(parent.top)
            bottom.linkTo(actionButton.top)
        }

        Image(
            painter = painterResource(R.drawable.error_envelope),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(16.dp)
                    .constrainAs(envelopeImage) {
                        centerHorizontallyTo(parent)
                    },
        )

        ContactUs(
            title = stringResource(R.string.error_screen_message),
            subtitle = stringResource(R.string.error_screen_phone_number),
            modifier =
                Modifier
                    .constrainAs(contactUs) {
                        centerHorizontallyTo(parent)
                    },
        )

        LargeCtaButton(
            text = stringResource(R.string.error_screen_retry),
            modifier =
                Modifier.fillMaxWidth()
                    .padding(16.dp)
                    .constrainAs(actionButton) {
                        centerHorizontallyTo(parent)
                        // When the card is Gone, ConstraintLayout gives it no size at the bottom
                        // edge, so the button sits at the bottom of the screen.
                        bottom.linkTo(whiteBox.top)
                        // Gone rather than Invisible frees the button's space, so the chain above
                        // stretches down toward the card or the bottom edge.
                        visibility = if (onRetry != null) Visibility.Visible else Visibility.Gone
                    },
            onClick = {
                onRetry?.invoke()
            },
        )

        Surface(
            modifier =
                Modifier.fillMaxWidth()
                    .constrainAs(whiteBox) {
                        centerHorizontallyTo(parent)
                        bottom.linkTo(parent.bottom)
                        visibility = if (message != null) Visibility.Visible else Visibility.Gone
                    },
            shape =
                RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                ),
            shadowElevation = 8.dp,
        ) {
            Column(
                modifier =
                    Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.error_screen_card_title).toUpperCase(Locale.current),
                    style =
                        TextStyle(
                            fontSize = 27.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = primaryFont,
                        ),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(R.string.error_screen_card_description),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(start = 10.dp, top = 6.dp, end = 10.dp),
                )
                // The card is already Gone when message is null, so this only unwraps the value
                // for Barcode.
                message?.let { Barcode(it) }
            }
        }
    }
}
