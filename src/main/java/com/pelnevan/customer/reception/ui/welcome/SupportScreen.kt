package com.pelnevan.customer.reception.ui.welcome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.themedIcon
import com.pelnevan.customer.common.ui.LocalActivityCommandListeners
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.composables.AppBar
import com.pelnevan.customer.common.ui.composables.BackButton
import com.pelnevan.customer.common.ui.composables.ContactUs
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.ui.navigation.route
import com.pelnevan.customer.reception.ui.SupportDestination
import org.koin.androidx.compose.koinViewModel

internal fun NavGraphBuilder.supportScreen(backNavigation: () -> Unit) {
    SupportDestination.apply {
        composable(
            route = route,
            arguments = arguments
        ) {
            // Collection pauses while the lifecycle is below STARTED and resumes with the latest
            // state.
            val uiState by koinViewModel<SupportViewModel>().uiState.collectAsStateWithLifecycle()
            // Passing a lambda defers the state read to the point inside SupportScreen where it is
            // invoked, not in this destination block.
            SupportScreen(
                uiStateProvider = { uiState },
                backNavigation = backNavigation
            )
        }
    }
}

@Composable
fun SupportScreen(
    uiStateProvider: () -> SupportUiState,
    backNavigation: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.support_title),
                navigationIcon = { BackButton(backNavigation) }
            )
        }
    ) {
        Column(
            modifier = Modifier
                .padding(it)
        ) {
            // The dialled number and the displayed number are separate strings, so the formatting
            // shown never reaches the dialler.
            ContactUs(
                phoneNumberToDial = stringResource(R.string.support_phone_number),
                phoneNumberForDisplay = stringResource(R.string.support_phone_number_display),
                modifier = Modifier
                    .padding(vertical = 40.dp)
            )

            SectionHeader(
                title = stringResource(R.string.support_help_header),
                actionRes = R.drawable.ic_help
            )

            Column {
                // Destructuring is positional and reads the first three components of
                // SupportUiState, so reordering its properties would attach the links to the wrong
                // rows.
                val (faqLink, termsConditionsLink, privacyPolicyLink) = uiStateProvider()

                HelpItem(
                    text = stringResource(R.string.support_faq),
                    link = faqLink
                )

                HelpItem(
                    text = stringResource(R.string.support_terms_conditions),
                    link = termsConditionsLink
                )

                HelpItem(
                    text = stringResource(R.string.support_privacy_policy),
                    link = privacyPolicyLink
                )
            }
        }
    }
}

@Composable
private fun HelpItem(
    text: String,
    link: String?
) {
    val activityListenerRegistry =
        LocalActivityCommandListeners.current

    // A null link still shows the row, but it cannot be clicked.
    Column(
        modifier = Modifier
            .height(44.dp)
            .clickable(
                enabled = link != null,
                onClick = {
                    link?.let { link ->
                        activityListenerRegistry.register(
                            OpenChromeTab(link)
                        )
                    }
                }
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The weight fills the 44dp height left over after the divider, which centres the text
        // vertically and keeps the divider at the bottom.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f)
            )

            // The arrow is decorative because the row's text already labels the item.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.themedIcon()
            )
        }
        Divider()
    }
}
