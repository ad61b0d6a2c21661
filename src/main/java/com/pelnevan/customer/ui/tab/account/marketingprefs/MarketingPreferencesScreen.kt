/*
 * Adds the marketing preferences destination to the navigation graph and draws its screen: a video
 * at the top, one row per consent template with a switch and an info button, then footnotes. The
 * nav entry gets a view model from Koin, collects its state and passes a state-reading lambda and
 * the view model's toggle function into the screen composable. Switches hold no local state: a tap
 * sends the template back to the view model, and the switch shows whatever state is emitted next.
 * The video player is prepared only after a non-blank video URL arrives in the state.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.PreparePlayerSideEffect
import com.pelnevan.customer.common.ui.composables.rememberPlayer
import com.pelnevan.customer.common.ui.composables.TextWithLinks
import com.pelnevan.customer.common.ui.composables.VideoPlayer
import com.pelnevan.customer.common.ui.composables.rememberPlayer
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.MarketingPreferencesDestination

import org.koin.androidx.compose.koinViewModel

/**
 * Both callbacks are passed through unchanged, so the caller decides what going back and showing
 * info mean.
 */
fun NavGraphBuilder.marketingPreferencesScreen(
    backNavigation: () -> Unit,
    onShowInfo: (String?) -> Unit,
) {
    val destination = MarketingPreferencesDestination
    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) {
        val model = koinViewModel<MarketingPreferencesViewModel>()
        // With the default minimum of STARTED, collection pauses while the entry's lifecycle is
        // below that state, and resumes with the latest value.
        val state by model.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(model) {
            // The state is passed as a lambda, so it is read inside the screen's own content
            // rather than here.
            MarketingPreferencesScreen(
                stateProvider = { state },
                backNavigation = backNavigation,
                onShowInfoSheet = onShowInfo,
                onTogglePreference = model::toggleConsent,
            )
        }
    }
}

@Composable
internal fun MarketingPreferencesScreen(
    stateProvider: () -> MarketingPreferencesUiState,
    backNavigation: () -> Unit,
    onShowInfoSheet: (String?) -> Unit,
    onTogglePreference: (ConsentTemplate) -> Unit,
) = NestedScaffold(
    windowInsetsSides = WindowInsetsSides.Top,
    topBar = {
        DefaultAppBar(
            title = stringResource(ResourceIds.marketingPreferencesTitle),
            navigationIcon = { BackNavigationIconButton(action = backNavigation) },
        )
    },
) { paddingValues ->
    val state = stateProvider()
    val player = rememberPlayer()
    FeedbackContainer(
        modifier = Modifier.padding(paddingValues),
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                VideoPlayer(player)
                HorizontalDivider()
            }
            // The first row gets a 16dp spacer and every later row gets an inset divider above it.
            // With three consents the order is spacer, row, divider, row, divider, row, so there
            // is never a divider directly under the top divider.
            itemsIndexed(state.consents) { index, template ->
                if (index > 0) {
                    HorizontalDivider(
                        Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp),
                    )
                } else {
                    Spacer(modifier = Modifier.size(16.dp))
                }
                MarketingPreference(
                    consentTemplate = template,
                    onInfoClick = onShowInfoSheet,
                    onTogglePreference = onTogglePreference,
                )
            }
            // The footnotes are the last list item, so they scroll with the consents instead of
            // staying pinned below them.
            item { FootNotes() }
        }
    }
    val videoUrl = state.privacyPolicyVideoUrl
    // A null or blank URL skips preparation. Once the player holds a media item, later
    // recompositions no longer add the side effect again.
    if (!videoUrl.isNullOrBlank() && player.mediaItemCount == 0) {
        PreparePlayerSideEffect(
            player = player,
            url = videoUrl,
        )
    }
}

@Composable
@Suppress("LongMethod")
internal fun MarketingPreference(
    consentTemplate: ConsentTemplate,
    onInfoClick: (String?) -> Unit,
    onTogglePreference: (ConsentTemplate) -> Unit,
) {
    // A missing current consent counts as off, and so does an active flag that is null or false.
    val isChecked = consentTemplate.currentConsent?.active == true
    Column {
        Text(
            text = consentTemplate.name.orEmpty(),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A template with no description makes this button do nothing. So although the
            // callback accepts null, it is never called with null from here.
            TextButton(
                onClick = { consentTemplate.description?.let { onInfoClick(it) } },
                modifier = Modifier,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.primary,
                ),
                content = {
                    Text(
                        text = stringResource(ResourceIds.moreInfo),
                        modifier = Modifier,
                    )
                },
            )
            // The weighted spacer takes up the free width, which pushes the switch to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            // The new checked value is ignored and the whole template is passed on. The view model
            // decides the result, and the switch stays at isChecked until new state arrives.
            Switch(
                isChecked,
                onCheckedChange = { onTogglePreference(consentTemplate) },
                modifier = Modifier.padding(horizontal = 16.dp),
                colors = SwitchDefaults.colors(),
            )
        }
    }
}

@Suppress("MagicNumber")
@Composable
internal fun FootNotes(modifier: Modifier = Modifier) {
    val color = MaterialTheme.colorScheme.onSurface
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(ResourceIds.footNotesTitle),
            color = color,
            style = MaterialTheme.typography.titleMedium,
        )
        // Context.getText returns the resource as a styled CharSequence, so spans in the footnote
        // text reach TextWithLinks. A plain stringResource string would drop them.
        val context = LocalContext.current
        TextWithLinks(
            spannedText = context.getText(ResourceIds.footNotesText),
            style = TextStyle(color = color),
        )
    }
}
