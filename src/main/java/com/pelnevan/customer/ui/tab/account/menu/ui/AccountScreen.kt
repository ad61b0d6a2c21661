/*
 * Registers the account menu destination and connects its view model to a stateless screen that
 * shows either the logged-in menu or the guest menu. State flows one way: the view model's uiState
 * is collected, passed to AccountScreen, and its isUserLoggedIn value picks the branch. User
 * actions flow back as AccountMenuEvent dispatches, while navigation callbacks come straight from
 * the caller. The privacy screen goes through the activity command receiver instead of the view
 * model.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.pelnevan.customer.common.data.OneTrustManager
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountMenuDestination
import com.pelnevan.customer.ui.tab.account.menu.data.AccountMenuEvent
import com.pelnevan.customer.ui.tab.account.menu.data.AccountUIState
import com.pelnevan.customer.ui.tab.account.menu.data.AccountViewModel

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Stateless: every callback is forwarded unchanged, so this composable can be previewed or tested
 * with plain lambdas and a hand-built AccountUIState.
 */
@Composable
private fun AccountScreen(
    state: AccountUIState,
    onShowLogoutDialog: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onShowCountrySelector: () -> Unit,
    onDestinationSelected: (String) -> Unit,
    showSdkPrivacyScreen: () -> Unit,
    onNavigateToRegistration: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToTutorial: () -> Unit,
    onUpdateAgreements: () -> Unit,
    onLogout: () -> Unit,
    onDismissLogoutDialog: () -> Unit,
    onReferFriend: () -> Unit,
    onClearReferFriend: () -> Unit
) {
    // This screen never loads the login state. It only renders whatever uiState holds.
    AsyncUI(
        data = state.isUserLoggedIn,
        onDismissRequest = {}
    ) { isUserLogged ->
        if (isUserLogged) {
            // Arguments are positional and many share the type () -> Unit, so reordering them here
            // or in AccountLoggedScreen's signature still compiles but silently swaps actions such
            // as logout and dismiss.
            AccountLoggedScreen(
                state,
                onShowLogoutDialog,
                onLogout,
                onDismissLogoutDialog,
                onNavigateToSupport,
                onShowCountrySelector,
                onDestinationSelected,
                showSdkPrivacyScreen,
                onUpdateAgreements,
                onReferFriend,
                onClearReferFriend
            )
        } else {
            // The guest branch receives only the features slice of state and no logout, agreement
            // or referral callbacks, since those need a signed-in user.
            GuestAccountScreen(
                feature = state.features,
                onNavigateToRegistration = onNavigateToRegistration,
                onNavigateToLogin = onNavigateToLogin,
                onNavigateToTutorial = onNavigateToTutorial,
                onNavigateToSupport = onNavigateToSupport,
                onShowCountrySelector = onShowCountrySelector,
                onShowSdkPrivacyScreen = showSdkPrivacyScreen
            )
        }
    }
}

/**
 * Callers supply only navigation callbacks; events that change account state stay inside the
 * destination and go to the view model.
 */
fun NavGraphBuilder.accountScreen(
    onNavigateToRegistration: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToTutorial: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onShowCountrySelector: () -> Unit,
    onDestinationSelected: (String) -> Unit
) {
    // The route and its arguments both come from AccountMenuDestination, so they stay consistent
    // with how other screens navigate here.
    composable(
        route = AccountMenuDestination.routeDefinition(),
        arguments = AccountMenuDestination.arguments
    ) {
        val oneTrustManager = koinInject<OneTrustManager>()
        val activityListenerRegistry = LocalActivityCommandReceiver.current

        // Resolved through Koin inside the destination, so it is tied to this back stack entry
        // rather than recreated on each recomposition.
        val viewModel = koinViewModel<AccountViewModel>()
        // Collection pauses while the lifecycle is below started, so updates made in the
        // background appear when the screen returns.
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        AccountScreen(
            state = state,
            onShowLogoutDialog = { viewModel.dispatch(AccountMenuEvent.ShowLogoutDialog) },
            onNavigateToSupport = onNavigateToSupport,
            onShowCountrySelector = onShowCountrySelector,
            onDestinationSelected = onDestinationSelected,
            showSdkPrivacyScreen = {
                activityListenerRegistry.register {
                    // Runs only when the receiver invokes the registered callback, passing its
                    // argument to the preference center.
                    oneTrustManager.showPreferenceCenter(it)
                }
            },
            onNavigateToRegistration = onNavigateToRegistration,
            onNavigateToLogin = onNavigateToLogin,
            onNavigateToTutorial = onNavigateToTutorial,
            onUpdateAgreements = { viewModel.dispatch(AccountMenuEvent.UpdateAgreements) },
            onLogout = { viewModel.dispatch(AccountMenuEvent.Logout) },
            onDismissLogoutDialog = { viewModel.dispatch(AccountMenuEvent.DismissLogoutDialog) },
            onReferFriend = { viewModel.dispatch(AccountMenuEvent.ReferFriend) },
            onClearReferFriend = { viewModel.dispatch(AccountMenuEvent.ClearReferFriend) }
        )
    }
}
