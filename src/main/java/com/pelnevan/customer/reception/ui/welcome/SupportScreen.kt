/*
 * Shows a support screen with a back-navigating app bar, a contact block, a help section header
 * and three link rows, fed by UI state from a Koin-provided SupportViewModel. The navigation entry
 * collects that state and hands it to SupportScreen as a lambda, which is called only when the
 * link rows are built. Each link row opens its URL by registering an OpenChromeTab command with
 * the receiver from LocalActivityCommandReceiver. A row whose link is null is still shown but
 * cannot be tapped.
 */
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
import com.pelnevan.customer.common.theme.iconSize
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.ContactUs
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.reception.ui.SupportDestination
import org.koin.androidx.compose.koinViewModel

/**
 * Adds the support destination to the graph, using SupportDestination's route and arguments;
 * backNavigation reaches the app bar button unchanged.
 */
internal fun NavGraphBuilder.supportScreen(backNavigation: () -> Unit) {
    SupportDestination.apply {
        composable(
            route = route,
            arguments = arguments
        ) {
            // collectAsStateWithLifecycle collects the view model's flow only while the lifecycle
            // is at least STARTED, and the delegated uiState returns the latest collected value.
            val uiState by koinViewModel<SupportViewModel>().uiState.collectAsStateWithLifecycle()
            SupportScreen(
                uiStateProvider = { uiState },
                backNavigation = backNavigation
            )
        }
    }
}

@Composable
fun SupportScreen(
    uiStateProvider: () -> SupportScreenUiState,
    backNavigation: () -> Unit
) {
    Scaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.support_title),
                navigationIcon = { BackNavigationIconButton(backNavigation) }
            )
        }
    ) {
        // The Scaffold's inner padding keeps the content clear of the top app bar.
        Column(
            modifier = Modifier
                .padding(it)
        ) {
            // The support number is shown under the title; the call and mail buttons use the
            // shop's contact details.
            ContactUs(
                title = stringResource(R.string.support_title),
                subtitle = stringResource(R.string.support_phone_number_display),
                modifier = Modifier
                    .padding(vertical = 40.dp)
            )

            SectionHeader(
                title = stringResource(R.string.support_help_header),
                iconResId = R.drawable.ic_help
            )

            Column {
                // Destructuring is positional and reads the first three components of
                // SupportScreenUiState, so reordering its properties would attach the links to the
                // wrong rows.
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
    // Read during composition from the nearest provider of LocalActivityCommandReceiver, then
    // captured by this row's click lambda.
    val activityListenerRegistry =
        LocalActivityCommandReceiver.current

    // clickable comes before padding, so the tap area covers the full width, including the 16dp
    // side padding.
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
        // Within the fixed 44dp height, weight(1f) gives the row whatever height the divider
        // leaves, with text and arrow centred in it.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The text's weight(1f) takes the leftover width, which pushes the arrow to the end
            // edge.
            Text(
                text = text,
                modifier = Modifier.weight(1f)
            )

            // The arrow is decorative, so it has no content description and the row's text carries
            // the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.iconSize()
            )
        }
        // Each row draws its own divider at the bottom, so one also appears under the last row.
        Divider()
    }
}
