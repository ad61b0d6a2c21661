/*
 * Registers the tutorial navigation destination and draws a two-page swipeable tutorial under a
 * top bar that slides into place on first display. The destination reads two guest flags from the
 * route arguments, passes them to the view model and collects its state. The scaffold picks the
 * bar title and hosts the pager, which shows a features page and then a levels page, with
 * navigation buttons overlaid at the bottom. A "should_animate" entry in the back stack entry's
 * saved state handle defaults to true and is cleared once the animated screen composes, so later
 * visits skip the slide.
 */
package com.pelnevan.customer.reception.ui.tutorial.ui

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.animations.animateNegativeOffsetY
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestinations
import com.pelnevan.customer.reception.ui.tutorial.data.TutorialViewModel
import com.pelnevan.customer.reception.ui.tutorial.data.TutorialUIState
import com.pelnevan.customer.reception.ui.tutorial.ui.components.TutorialButtons
import com.pelnevan.customer.reception.ui.tutorial.ui.components.TutorialFeaturesPage
import com.pelnevan.customer.reception.ui.tutorial.ui.components.TutorialLevelsPage
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
private fun TutorialPager(
    uiState: TutorialUIState,
    onNext: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page count is fixed at 2. The same value feeds both the pager and TutorialButtons, so
    // the buttons' page count always matches the pager.
    val pages = remember { 2 }
    val pagerState = rememberPagerState { pages }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .then(modifier),
    ) {
        HorizontalPager(modifier = Modifier.fillMaxSize(), state = pagerState) { page ->
            when (page) {
                // Page 0 shows features, and any other index (only 1 here) shows levels. A null
                // country becomes an empty string through orEmpty.
                0 -> TutorialFeaturesPage(uiState.features, modifier = Modifier.fillMaxSize())
                else -> TutorialLevelsPage(uiState.country.orEmpty(), modifier = Modifier.fillMaxSize())
            }
        }
        // Declared after the pager inside the Box, so it draws on top of the pages. With takeIf,
        // onSkipClicked is null unless uiState.guestLogin is true.
        TutorialButtons(
            pageCount = pages,
            pagerState = pagerState,
            onSignInClicked = onNext,
            onSkipClicked = onClose.takeIf { uiState.guestLogin },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun TutorialScaffold(
    uiState: TutorialUIState,
    shouldAnimate: Boolean,
    onShown: () -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onClose: () -> Unit,
) {
    // Starts at 1f when animating so the top bar slides into place towards 0f
    val transitionState = remember { MutableTransitionState(if (shouldAnimate) 1f else 0f) }
    // The target is always 0f. With an initial value of 0f nothing moves, while with 1f the bar
    // animates from 1f to 0f over 750 ms.
    transitionState.targetState = 0f
    if (shouldAnimate) {
        // SideEffect runs after each successful composition while shouldAnimate is true. It calls
        // onShown, which stores false under "should_animate" so that later reads of the handle for
        // this entry start without animation.
        SideEffect { onShown() }
    }
    val transition = updateTransition(transitionState, label = "tutorial-transition")

    Scaffold(
        topBar = {
            val topOffset by transition.animateFloat(
                transitionSpec = { tween(durationMillis = 750) },
                label = "top-bar",
            ) { offset -> offset }

            Column(modifier = Modifier.animateNegativeOffsetY { topOffset }) {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(
                                when {
                                    // The guest confirmation title takes priority, and every other
                                    // case falls back to the tutorial title.
                                    uiState.guestLoginConfirmation -> ResourceIds.guestConfirmationTitle
                                    else -> ResourceIds.tutorialTitle
                                },
                            ),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    },
                    navigationIcon = {
                        BackNavigationIconButton(action = onBack)
                    },
                )
                // The divider sits in the same offset Column as the bar, so it slides together
                // with it.
                HorizontalDivider()
            }
        },
    ) { paddingValues ->
        TutorialPager(uiState, onNext, onClose, modifier = Modifier.padding(paddingValues))
    }
}

fun NavGraphBuilder.addTutorialDestination(
    backNavigation: () -> Unit,
    navigateToSignIn: () -> Unit,
    close: () -> Unit,
) {
    with(ReceptionDestinations.Tutorial) {
        composable(
            route = routeDefinition(),
            arguments = arguments,
        ) { backStackEntry ->
            val guestLogin = backStackEntry.arguments?.getString("guest_login").toBoolean()

            val guestLoginConfirmation =
                backStackEntry.arguments?.getString("guest_login_confirmation").toBoolean()

            // The two flags are passed by position to the TutorialViewModel definition, guestLogin
            // first.
            val viewModel = koinViewModel<TutorialViewModel> { parametersOf(guestLogin, guestLoginConfirmation) }
            val uiState by viewModel.state.collectAsState()

            // The key is absent on the first visit, so the default of true makes the top bar slide
            // in once.
            val shouldAnimate: Boolean = backStackEntry.savedStateHandle.get<Boolean>("should_animate") ?: true

            TutorialScaffold(
                uiState = uiState,
                shouldAnimate = shouldAnimate,
                onShown = { backStackEntry.savedStateHandle["should_animate"] = false },
                onBack = backNavigation,
                onNext = navigateToSignIn,
                onClose = close,
            )
        }
    }
}
