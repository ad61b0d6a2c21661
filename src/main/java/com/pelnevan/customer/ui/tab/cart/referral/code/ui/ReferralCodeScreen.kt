/*
 * Shows the referral code flow as one navigation destination. The nav-graph entry gets a view
 * model through Koin, collects its state and turns each user callback into a ReferralCodeAction
 * dispatch. The private screen composable works only from the state it is given and picks which of
 * four step panels to show from that state. A bottom button and an async overlay are stacked above
 * the scrolling steps and read the same state.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.FriendCodeDestination
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeAction
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeUIState
import com.pelnevan.customer.ui.tab.cart.referral.code.data.ReferralCodeViewModel
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.ReferralCodeButton
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps.ReferralCodeErrorStep
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps.ReferralCodeInputStep
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps.ReferralCodeCompletedStep
import com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps.ReferralCodeEmailStep
import org.koin.androidx.compose.koinViewModel

/**
 * Holds no screen data of its own; everything comes in through state and goes out through the
 * lambdas. The only thing it remembers itself is the scroll position.
 */
@Composable
private fun ReferralScreen(
    state: ReferralCodeUIState,
    onCodeChanged: (String) -> Unit,
    onCodeSubmitted: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onSendFriendCode: () -> Unit,
    onNavigateBack: () -> Unit,
    onDismissErrors: () -> Unit,
    onBackNavigation: () -> Unit
) {
    // paddingValues from the scaffold go on the outer Box, so the steps, the button and the
    // overlay are all inset by the same amount.
    NestedScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.referral_code_title),
                navigationIcon = { BackNavigationIconButton(onBackNavigation) }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
                .padding(paddingValues),
        ) {
            // The scroll state is remembered, so the scroll offset survives recomposition when the
            // state changes.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background)
                    .verticalScroll(rememberScrollState())
            ) {
                // A null contentDescription marks the banner as decorative, so accessibility
                // services skip it. Crop fills the full width at a fixed 160dp height.
                Image(
                    painter = painterResource(R.drawable.referral_image),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                    contentScale = ContentScale.Crop
                )
                // A null here counts as having no code yet, which leaves the input or email step
                // in play.
                val code = state.code.dataValue()
                // Any non-null referralError takes precedence over every other step, even when a
                // code is present.
                val hasError = state.referralError != null

                // The four visibility conditions never overlap. With an error, only the error step
                // shows. Without an error, a code shows the completed step. With no code,
                // showUserEmailField chooses between the email step (true) and the input step
                // (false). For example, with no error, no code and showUserEmailField false, only
                // the input step is visible.
                Box(Modifier) {
                    // Step 1: Input
                    ReferralCodeInputStep(
                        visible = !state.showUserEmailField && code == null && !hasError,
                        name = state.name,
                        email = state.email,
                        showEmail = state.showEmailField,
                        onNameChanged = onCodeChanged,
                        onEmailChanged = onCodeSubmitted
                    )

                    // Step 2: Completed
                    ReferralCodeCompletedStep(
                        isOpen = code != null && !hasError,
                        code = code?.code ?: "",
                        title = code?.description,
                        expiry = state.expireDate ?: "",
                        email = code?.termsLink
                    )

                    // Step 3: Email
                    ReferralCodeEmailStep(
                        isOpen = state.showUserEmailField && code == null && !hasError,
                        title = state.referralFriend?.headline,
                        subtitle = state.referralFriend?.description,
                        email = state.userEmail,
                        link = state.referralFriend?.privacyLink,
                        onEmailChanged = onEmailChanged
                    )

                    // Step 4: Error
                    ReferralCodeErrorStep(
                        visible = hasError,
                        referralCode = state.referralError
                    )
                }
            }

            // Common UI (Button & Async)
            ReferralCodeButton(
                uiState = state,
                onSendReferralCode = onSendFriendCode,
                onComplete = onNavigateBack,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
            // This is the last child of the Box, so it draws above the steps and the button. Its
            // dismiss callback dispatches DismissErrors.
            AsyncUI(
                data = state.code,
                onDismissRequest = onDismissErrors,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Registers the destination in the nav graph. backNavigation is used both for the app bar's back
 * icon and for the button's completion callback.
 */
fun NavGraphBuilder.referralCodeScreen(backNavigation: () -> Unit) {
    // The route and arguments both come from FriendCodeDestination, so any change to its
    // parameters has to be made there.
    composable(
        route = FriendCodeDestination.routeDefinition(),
        arguments = FriendCodeDestination.arguments
    ) {
        // The view model comes from Koin, so its dependencies must be declared in a Koin module.
        val viewModel: ReferralCodeViewModel = koinViewModel()
        // collectAsState with no initial value reads the StateFlow's current value, and each new
        // emission triggers a recomposition.
        val viewState by viewModel.state.collectAsState()


        // Each input is mapped to one action. The input step's name edits dispatch SetName, its
        // email edits dispatch SetEmail, the email step dispatches SetUserEmail, and the button
        // dispatches SendFriendCode.
        ReferralScreen(
            state = viewState,
            onCodeChanged = { viewModel.dispatch(ReferralCodeAction.SetName(it)) },
            onCodeSubmitted = { viewModel.dispatch(ReferralCodeAction.SetEmail(it)) },
            onEmailChanged = { viewModel.dispatch(ReferralCodeAction.SetUserEmail(it)) },
            onSendFriendCode = { viewModel.dispatch(ReferralCodeAction.SendFriendCode) },
            onNavigateBack = backNavigation,
            onDismissErrors = { viewModel.dispatch(ReferralCodeAction.DismissErrors) },
            onBackNavigation = backNavigation
        )
    }
}
