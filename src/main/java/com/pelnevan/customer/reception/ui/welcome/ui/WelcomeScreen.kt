/*
 * Builds the reception welcome screen and registers it as a navigation destination. The navigation
 * entry resolves two view models through Koin, collects the welcome state, reads a guest-payment
 * argument and a saved "should_animate" flag, and turns one-shot welcome effects into back or
 * tutorial navigation. The stateful WelcomeScreen overload runs a single Float transition from 1
 * to 0 that drives the top bar and sign-in bar offsets. It passes that transition to the stateless
 * overload, which lays out the header, title, feature carousel, sign-up, optional guest button and
 * a sign-in bar pinned to the bottom. After the animation starts, the flag is written back to the
 * saved state handle, so a new composition of the same entry starts at rest.
 */
package com.pelnevan.customer.reception.ui.welcome.ui

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.compose.runtime.collectAsState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.ui.animations.animateNegativeOffsetY
import com.pelnevan.customer.common.ui.animations.animatePositiveOffsetY
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.SignInActions
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestination
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationAction
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationViewModel
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeAction
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeEffect
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeUIState
import com.pelnevan.customer.reception.ui.welcome.data.WelcomeViewModel
import com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeGuestButton
import com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeImageHeader
import com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeMemberFeaturesCarousel
import com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeSignIn
import com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeSignUp
import com.pelnevan.customer.reception.ui.welcome.ui.components.WelcomeTitle

/**
 * Stateful overload that owns the entrance animation and the app bar, and delegates the body to
 * the overload below.
 */
@Composable
fun WelcomeScreen(
    uiState: WelcomeUIState,
    shouldAnimate: Boolean,
    setAlreadyAnimated: () -> Unit,
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToRegistration: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToTutorial: () -> Unit,
    onShowCountrySelector: () -> Unit,
    onContinueShopping: () -> Unit
) {
    // When animating, the state starts at 1f and targets 0f, so the transition runs from 1 to 0.
    // Otherwise it starts at 0f, equal to its target, and nothing moves. The targetState is set
    // again on every recomposition but is always 0f.
    val transitionState = remember {
        MutableTransitionState(if (shouldAnimate) 1f else 0f)
    }.apply { targetState = 0f }

    // SideEffect runs only after this composition is applied, so the flag is cleared once the
    // animating frame has committed. Because transitionState is remembered, a later false
    // shouldAnimate does not cut the running animation.
    if (shouldAnimate) {
        SideEffect {
            setAlreadyAnimated()
        }
    }

    // One transition feeds the top bar, the header and the sign-in bar, so all three move on the
    // same 750 ms clock.
    val transition = rememberTransition(transitionState, label = "welcome-transition")

    // The top bar offset uses the identity mapping, so its value equals the transition fraction: 1
    // at start, 0.5 midway, 0 at rest. It is handed to the offset helper as a lambda rather than
    // read here.
    Scaffold(
        topBar = {
            val topBarOffset = transition.animateFloat(
                label = "top-bar",
                transitionSpec = { tween(750) }
            ) { it }
            Column(
                modifier = Modifier.animateNegativeOffsetY { topBarOffset.value }
            ) {
                // Back goes straight to backNavigation, not through the view model, so the guest
                // flag dispatch below does not happen on this path.
                CenterAlignedTopAppBar(
                    title = { titleText() },
                    navigationIcon = {
                        IconButton(onClick = backNavigation) {
                            backIcon()
                        }
                    },
                    actions = {
                        SignInActions(onNavigateToSupport, onShowCountrySelector)
                    },
                    colors = DefaultAppBar.colors
                )
                // The divider sits inside the offset Column, so it moves together with the bar.
                HorizontalDivider()
            }
        },
        content = { paddings ->
            WelcomeScreen(
                features = uiState.features,
                modifier = Modifier.padding(paddings),
                transition = transition,
                onNavigateToRegistration = onNavigateToRegistration,
                onNavigateToLogin = onNavigateToLogin,
                onNavigateToTutorial = onNavigateToTutorial,
                onContinueShopping = onContinueShopping
            )
        }
    )
}

/**
 * Stateless body. The default transition is fixed at 0f, so every animated part renders at rest.
 * Passing null for onContinueShopping hides the guest section. signInOffset is forwarded as the
 * sign-in border width.
 */
@Composable
fun WelcomeScreen(
    features: FeatureList,
    modifier: Modifier = Modifier,
    signInOffset: Dp = 0.dp,
    transition: Transition<Float> = updateTransition(targetState = 0f, label = "no-anim"),
    onNavigateToRegistration: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToTutorial: () -> Unit,
    onContinueShopping: (() -> Unit)?
) {
    // A Box lets the sign-in bar overlay the scrolling column instead of scrolling with it.
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .verticalScroll(rememberScrollState())
        ) {
            // The header receives the same transition, so it animates in step with the bars.
            WelcomeImageHeader(transition = transition)
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                WelcomeTitle(
                    modifier = Modifier
                        .fillMaxWidth()
                )
                WelcomeMemberFeaturesCarousel(
                    features = features,
                    contentPadding = PaddingValues(horizontal = 16.dp)
                )

                WelcomeSignUp(
                    onSignUp = onNavigateToRegistration,
                    onTutorial = onNavigateToTutorial
                )

                // Continue shopping as guest button
                onContinueShopping?.let { onClick ->
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(15.dp)
                            .background(MaterialTheme.colorScheme.surface)
                    )
                    // Shown only when onContinueShopping is non-null. The stateful overload always
                    // passes a lambda, so the button always appears there.
                    WelcomeGuestButton(
                        onClick = onClick,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }

                // The trailing space keeps the last scrollable content from ending underneath the
                // sign-in bar aligned over the bottom of the Box.
                Spacer(modifier = Modifier.height(150.dp))
            }
        }

        // The value is doubled, so the sign-in bar covers twice the top bar's range in the same
        // 750 ms. At fraction 1 it is 2, midway 0.5 gives 1, and both reach 0 together.
        val signInTranslation = transition.animateFloat(
            label = "sign-in",
            transitionSpec = { tween(750) }
        ) { it * 2 }
        // Aligned to BottomCenter in the Box and outside the scroll modifier, so it stays put
        // while the column scrolls.
        WelcomeSignIn(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .animatePositiveOffsetY { signInTranslation.value },
            onClick = onNavigateToLogin,
            borderWidth = signInOffset
        )
    }
}

/**
 * Shows the welcome drawable, at full width, as the app bar title.
 */
@Composable
private fun titleText() {
    Image(
        painter = painterResource(DrawableIds.welcomeImage),
        contentDescription = "",
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun backIcon() {
    Icon(Icons.Rounded.ArrowBack, contentDescription = "")
}

/**
 * Registers the welcome destination. Here the tutorial callback takes a Boolean. The sign-up
 * tutorial button always passes false, while the OpenTutorial effect passes its
 * guestLoginConfirmation.
 */
fun NavGraphBuilder.welcomeScreen(
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToRegistration: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToTutorial: (usePreviousSheetStash: Boolean) -> Unit,
    onShowCountrySelector: () -> Unit
) {
    composable(
        route = ReceptionDestination.routeDefinition(),
        arguments = ReceptionDestination.arguments
    ) { backStackEntry ->
        val sharedViewModel = koinInject<GuestOperationViewModel>()
        // koinViewModel scopes the view model to this back stack entry. The shared view model
        // comes from koinInject, which resolves it from the Koin container instead of the entry's
        // view model store.
        val viewModel = koinViewModel<WelcomeViewModel>()
        // Each new state emitted by the view model recomposes the screen through this delegated
        // value.
        val uiState by viewModel.state.collectAsState()
        
        // Read PAYMENT_PROCEED_AS_GUEST flag from navigation arguments
        val proceedAsGuest = backStackEntry.arguments?.getString("PAYMENT_PROCEED_AS_GUEST")?.toBoolean() ?: false
        
        // Use fallback to true if savedStateHandle doesn't have the value
        val shouldAnimate = backStackEntry.savedStateHandle.get<Boolean>("should_animate") ?: true
        
        // Keyed only on viewModel, so collection starts once per view model instance and is
        // cancelled when the entry leaves composition. proceedAsGuest is captured when the effect
        // launches and is not refreshed by recompositions.
        LaunchedEffect(viewModel) {
            viewModel.events
                .unwrapEvent("welcome")
                .onEach {
                    when (it) {
                        WelcomeEffect.Back -> {
                            // Dispatch guest purchase flag action before navigating back
                            sharedViewModel.dispatch(GuestOperationAction.SetGustPurchaseFlag(proceedAsGuest))
                            // The flag is dispatched before navigating, so the shared view model
                            // holds it by the time this destination is popped.
                            backNavigation()
                        }
                        is WelcomeEffect.OpenTutorial -> onNavigateToTutorial(it.guestLoginConfirmation)
                    }
                }.collect()
        }
        // The guest button dispatches ContinueShopping to the view model instead of navigating,
        // while the tutorial button calls onNavigateToTutorial directly with false.
        WelcomeScreen(
            uiState = uiState,
            shouldAnimate = shouldAnimate,
            setAlreadyAnimated = { backStackEntry.savedStateHandle["should_animate"] = false },
            backNavigation = backNavigation,
            onNavigateToSupport = onNavigateToSupport,
            onNavigateToRegistration = onNavigateToRegistration,
            onNavigateToLogin = onNavigateToLogin,
            onNavigateToTutorial = { onNavigateToTutorial(false) },
            onShowCountrySelector = onShowCountrySelector,
            onContinueShopping = { viewModel.dispatch(WelcomeAction.ContinueShopping) }
        )
    }
}
