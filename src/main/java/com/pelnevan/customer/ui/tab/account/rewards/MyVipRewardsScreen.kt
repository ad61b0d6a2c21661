/*
 * Shows the VIP rewards screen and registers it as a navigation destination. vipRewardsScreen adds
 * a route that gets VipRewardsViewModel from Koin, collects its state with lifecycle awareness and
 * passes each new state to MyVipRewardsScreen. The screen has an app bar with a back action and a
 * lazy list holding a subtitle followed by one reward card per tier. Back and tier clicks are
 * handed to the lambdas the caller supplies.
 */
package com.pelnevan.customer.ui.tab.account.rewards

import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.Destination
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import org.koin.androidx.compose.koinViewModel

/** VIP Rewards screen. Lists the available tiers as reward cards. */
@Composable
fun MyVipRewardsScreen(
    backNavigation: () -> Unit,
    uiState: VipRewardsViewModel.VipRewardsUiState,
    onTierClicked: (String) -> Unit
) {
    // Only the top window inset is named here, and the scaffold's padding values are applied to
    // the feedback container so the list starts below the app bar.
    NestedScaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(ResourceIds.vip_rewards_my_rewards_title),
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                }
            )
        },
        windowInsetsSides = WindowInsetsSides.Top
    ) { paddingValues ->
        FeedbackContainer(
            modifier = Modifier.padding(paddingValues)
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The subtitle is a single item that always comes first, so it shows even before
                // any tiers arrive.
                item {
                    Text(
                        text = stringResource(ResourceIds.vip_rewards_my_rewards_subtitle),
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 16.dp
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }

                // When tiers is null the list holds only the subtitle; an empty list gives the
                // same result. Each tier becomes its own item with no key, so items are tracked by
                // position.
                uiState.tiers?.let { tiers ->
                    tiers.forEach { tierData ->
                        item {
                            // A missing title or uid becomes an empty string, so a card may be
                            // built with an empty uid. missingPointsToNextTier is passed as
                            // formattedPrice.
                            VipRewardsItem(
                                title = tierData.component.title ?: "",
                                rewards = tierData.rewards,
                                tierType = tierData.tierType,
                                formattedPrice = tierData.missingPointsToNextTier,
                                uid = tierData.component.uid ?: "",
                                onTierClicked = onTierClicked
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Route pattern and argument definitions both come from the given destination.
 */
fun NavGraphBuilder.vipRewardsScreen(
    destination: Destination,
    backNavigation: () -> Unit,
    onTierClicked: (String) -> Unit
) {
    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments
    ) {
        // Inside the composable destination, the view model is resolved for this back stack entry,
        // so it lasts as long as the entry does.
        val viewModel = koinViewModel<VipRewardsViewModel>()
        // Collection pauses while the lifecycle is below started, and each new state recomposes
        // the screen.
        val state by viewModel.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(source = viewModel) {
            MyVipRewardsScreen(
                backNavigation = backNavigation,
                uiState = state,
                onTierClicked = onTierClicked
            )
        }
    }
}
