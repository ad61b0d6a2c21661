/*
 * Shows the rewards card tab: the nav entry gets a CardViewModel from Koin, collects its UI state
 * and hands it to CardScreen, which picks a guest, missing-card or loyalty-card body from the
 * loaded CardState. CardScreen also writes the shared bottom-bar visibility state from
 * LocalBottomBarVisibilityState, hiding it in landscape and showing it again when the screen
 * leaves composition. In portrait, a VIP rewards footer sits under the card and sends both its
 * taps to the same VIP rewards callback.
 */
package com.pelnevan.customer.ui.tab.rewards.card.ui

import android.content.res.Configuration

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.IconButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.card.LoyaltyCard
import com.pelnevan.customer.ui.composables.gandalfcomposables.GandalfVipProgressComposable
import com.pelnevan.customer.ui.main.ui.LocalBottomBarVisibilityState
import com.pelnevan.customer.ui.navigation.CardMainDestination
import com.pelnevan.customer.ui.tab.rewards.CardEnrollmentType
import com.pelnevan.customer.ui.tab.rewards.card.data.CardState
import com.pelnevan.customer.ui.tab.rewards.card.data.CardUIState
import com.pelnevan.customer.ui.tab.rewards.card.data.CardViewModel
import com.pelnevan.customer.ui.tab.rewards.card.ui.components.CardGuestScreen
import com.pelnevan.customer.ui.tab.rewards.card.ui.components.CardMissingScreen

import org.koin.androidx.compose.koinViewModel

@Composable
fun CardScreen(
    uiState: CardUIState,
    onNavigateToSupport: () -> Unit,
    onNavigateToWelcome: () -> Unit,
    onNavigateToCardEnrollment: (CardEnrollmentType) -> Unit,
    onNavigateToVipRewards: () -> Unit
) {
    val orientation = LocalConfiguration.current.orientation
    val landscapeMode = orientation == Configuration.ORIENTATION_LANDSCAPE
    // Delegated var, so assigning it writes the shared state that the main screen's bottom bar
    // reads.
    var bottomBarVisibility by LocalBottomBarVisibilityState.current

    //setting the bottom bar visibility depending on the orientation
    DisposableEffect(landscapeMode) {
        // Writes only when the value differs, so it skips a state write and the recomposition that
        // follows.
        if (bottomBarVisibility != !landscapeMode) {
            bottomBarVisibility = !landscapeMode
        }

        // Keyed on landscapeMode, so a rotation disposes first and then reruns. Going back to
        // portrait sets the bar to true here, and the rerun then finds it already true and skips
        // the write.
        onDispose {
            //reset state on dispose
            if (!bottomBarVisibility) {
                bottomBarVisibility = true
            }
        }
    }

    NestedScaffold(
        topBar = {
            AnimatedVisibility(
                visible = !landscapeMode,
                //smooth animation for app bar disappearance
                enter = slideInHorizontally {
                    -it
                },
                exit = slideOutHorizontally {
                    // it is the full width, so the bar slides in from the left edge and out past
                    // the right edge.
                    it
                }
            ) {
                DefaultAppBar(stringResource(R.string.card_screen_title), actions = {
                    IconButton(
                        icon = R.drawable.ic_support,
                        onClick = onNavigateToSupport
                    )
                })
            }
        },
        windowInsetsSides = WindowInsetsSides.Horizontal,
    ) { innerPadding ->

        Column {
            // innerPadding goes only on the AsyncUI content, inside the bare Column.
            AsyncUI(
                uiState.data,
                {},
                Modifier.padding(innerPadding)
            ) { state ->
                if (state is CardState.Logged) {
                    // Age restrictions override the card number. A restricted user sees the guest
                    // screen without its sign-in button, even if a card exists.
                    if (state.hasAgeRestrictions) {
                        CardGuestScreen(
                            showImage = true,
                            features = uiState.features,
                            onNavigateToWelcome = onNavigateToWelcome
                        )
                    } else {
                        if (state.cardNumber != null) {
                            // cardNumber is smart-cast to non-null here because it was just
                            // checked on a stable property of the Logged state.
                            LoyaltyCard(
                                cardNumber = state.cardNumber,
                                isLandscape = landscapeMode && !bottomBarVisibility
                            ) {
                                PortraitVipRewardsFooter(
                                    data = state,
                                    onNavigateToVipRewards = onNavigateToVipRewards
                                )
                            }
                        } else {
                            // A logged-in user with no age restrictions and no card number is sent
                            // toward enrollment instead.
                            CardMissingScreen(onNavigateToCardEnrollment)
                        }
                    }
                } else {
                    // Any state other than Logged or Guest draws nothing here.
                    if (state == CardState.Guest) {
                        // Unlike the age-restricted case, guests get the screen without its image.
                        CardGuestScreen(
                            showImage = false,
                            features = uiState.features,
                            onNavigateToWelcome = onNavigateToWelcome
                        )
                    }
                }
            }
        }
    }
}

/**
 * Extension on ColumnScope because the spacer below needs Modifier.weight, which only a Column
 * scope provides.
 */
@Composable
fun ColumnScope.PortraitVipRewardsFooter(
    data: CardState.Logged,
    onNavigateToVipRewards: () -> Unit
) {
    // Takes all spare height, so the footer surface is pushed to the bottom of the column.
    Spacer(modifier = Modifier.weight(1f))
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        shadowElevation = 24.dp
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            GandalfVipProgressComposable(
                modifier = Modifier.padding(top = 8.dp),
                showProgress = data.cardNumber != null,
                showPoints = true,
                userVipRewardsState = data.userVipRewardsState,
                onClick = onNavigateToVipRewards
            )

            // Same callback as the progress row, so tapping either one opens VIP rewards.
            LargeCtaButton(
                stringResource(R.string.vip_rewards_cta),
                onClick = onNavigateToVipRewards,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            )
        }
    }
}

fun NavGraphBuilder.cardScreen(
    onNavigateToSupport: () -> Unit,
    onNavigateToWelcome: () -> Unit,
    onNavigateToCardEnrollment: (CardEnrollmentType) -> Unit,
    onNavigateToVipRewards: () -> Unit
) {
    // Route and arguments both come from this one destination object, so they cannot drift apart.
    val destination = CardMainDestination
    composable(
        route = destination.route,
        arguments = destination.arguments
    ) {
        // Inside composable(), koinViewModel is scoped to this back stack entry, so the view model
        // survives recomposition and rotation for as long as the entry stays on the stack.
        val cardViewModel = koinViewModel<CardViewModel>()
        // Collects only while the lifecycle is at least STARTED, so the flow is not read while the
        // screen sits in the background.
        val state by cardViewModel.state.collectAsStateWithLifecycle()
        CardScreen(
            uiState = state,
            onNavigateToSupport = onNavigateToSupport,
            onNavigateToWelcome = onNavigateToWelcome,
            onNavigateToCardEnrollment = onNavigateToCardEnrollment,
            onNavigateToVipRewards = onNavigateToVipRewards
        )
    }
}
