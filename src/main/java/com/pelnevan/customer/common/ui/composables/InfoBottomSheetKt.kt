/*
 * Renders an informational message as a bottom sheet and registers that sheet in a navigation
 * graph. The graph builder reads the message argument from the back-stack entry and hands it, with
 * a close callback, to the composable. The composable shows an uppercase heading, the message as
 * HTML and a full-width OK button. Links tapped inside the message are not opened here; they are
 * registered as a command with the activity's command receiver, which is taken from the
 * composition.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder

import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.ireward.htmlcompose.HtmlText
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.navigation.routeDefinition

import java.util.Locale

@Composable
fun InfoBottomSheet(
    message: String,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // Read once per composition so the link handler below can forward taps to the hosting
    // activity.
    val commandReceiver = LocalActivityCommandReceiver.current

    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Locale.ROOT keeps the uppercasing independent of the device language, so rules such as
        // the Turkish dotted i don't change the heading.
        Text(
            text = stringResource(R.string.info).uppercase(Locale.ROOT),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        // The message is parsed as HTML, so markup in it is rendered and its links become
        // clickable.
        HtmlText(
            text = message,
            style = TextStyle(
                fontFamily = secondaryFont,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            ),
            linkClicked = { link -> commandReceiver.register(OpenChromeTab(link)) }
        )
        // The OK button does nothing itself; closing is left to the caller's onClose.
        CtaButton(
            stringResource(R.string.ok),
            CtaButtons.cornerRadius,
            CtaButtons.largeButtonHeight,
            TextStyle(
                fontFamily = primaryFont,
                fontSize = 20.sp,
            ),
            ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.primary),
                contentColor = Color.White,
            ),
            CtaButtons.elevatedButtonElevation(),
            Modifier.fillMaxWidth(),
            onClick = onClose,
        )
    }
}

@OptIn(ExperimentalMaterialNavigationApi::class)
internal fun NavGraphBuilder.infoBottomSheet(
    onClose: () -> Unit,
) {
    // Both the route pattern and the declared arguments come from the InfoBottomSheet destination
    // object.
    bottomSheet(
        InfoBottomSheet.routeDefinition(), arguments = InfoBottomSheet.arguments,
    ) { entry ->
        InfoBottomSheet(
            // Navigation has already decoded the argument; a missing one yields an empty message
            // rather than null.
            message = entry.arguments?.getString("message").orEmpty(),
            modifier = Modifier.navigationBarsPadding(),
            onClose = onClose,
        )
    }
}
