/*
 * Shows a full-screen prompt with a cropped header image, a title, a description and two outlined
 * enrollment buttons. The screen holds no state. Its only output is the callback. The first button
 * passes PhysicalLoyaltyEnrollmentForm and the second passes DigitalLoyaltyEnrollmentForm, so the
 * caller decides where each choice leads. Both buttons are drawn by the private EnrollmentButton
 * helper, which gives them the same shape, colour and icon-plus-label layout.
 */
package com.pelnevan.customer.ui.tab.rewards.card.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.ui.tab.rewards.CardEnrollmentType

@Composable
fun CardMissingScreen(
    onNavigateToCardEnrollment: (CardEnrollmentType) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The image fills the full width and ContentScale.Crop trims whatever overflows. The null
        // contentDescription marks it as decorative for accessibility services.
        Image(
            painter = painterResource(DrawableIds.cardMissingImage),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The spacedBy(16.dp) arrangement puts a 16dp gap between the title, the description and
        // the button group. The padding adds another 16dp around all of them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This text uses its own TextStyle instead of theme typography, so its 32sp size and
            // primaryFont do not follow MaterialTheme.
            Text(
                text = stringResource(id = ResourceIds.cardMissingTitle),
                style = TextStyle(
                    fontSize = 32.sp,
                    fontFamily = primaryFont
                ),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = ResourceIds.cardMissingDescription),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            // The 8dp spacing here is tighter than the outer 16dp gap, which visually groups the
            // two buttons.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                EnrollmentButton(
                    painter = painterResource(id = DrawableIds.primaryEnrollmentIcon),
                    text = stringResource(id = ResourceIds.primaryEnrollmentLabel),
                    onClick = {
                        onNavigateToCardEnrollment(CardEnrollmentType.PhysicalLoyaltyEnrollmentForm)
                    }
                )
                EnrollmentButton(
                    painter = painterResource(id = DrawableIds.secondaryEnrollmentIcon),
                    text = stringResource(id = ResourceIds.secondaryEnrollmentLabel),
                    onClick = {
                        onNavigateToCardEnrollment(CardEnrollmentType.DigitalLoyaltyEnrollmentForm)
                    }
                )
            }
        }
    }
}

/**
 * The corner radius comes from the shared CtaButtons value, and the content colour is the theme's
 * primary colour.
 */
@Composable
private fun EnrollmentButton(
    painter: Painter,
    text: String,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CtaButtons.cornerRadius),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colorScheme.primary
        )
    ) {
        // The icon is decorative because the label beside it already names the action.
        Icon(
            painter = painter,
            contentDescription = null
        )
        // OutlinedButton lays out its content in a row, and weight(1f) makes the label take the
        // width left after the icon. The text is therefore centred in that remaining space, which
        // puts it slightly right of the button's true centre.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center
        )
    }
}
