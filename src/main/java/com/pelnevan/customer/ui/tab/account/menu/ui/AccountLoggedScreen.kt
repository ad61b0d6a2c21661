/*
 * Renders the account menu for a signed-in user: a scaffold whose top bar holds a logout button
 * and sign-in actions, and whose body is a scrollable column of account sections with dialogs and
 * an overlay on top. Apart from scroll position and one remembered handler, the screen holds no
 * data of its own; each user action goes back to the caller through a callback parameter. Which
 * dialogs and overlays appear depends only on the flags and URL in uiState, and they are placed
 * after the column in the same Box so they stack above it.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.SignInActions
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.lifecycle.LifecycleEventEffect
import com.pelnevan.customer.ui.tab.account.menu.data.AccountUIState
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountAppVersion
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountDetails
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountEGiftCard
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountFavourites
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountMyOrder
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountPrivacy
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountPrivacyPolicyUpdateDialog
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountReferFriendWebView
import com.pelnevan.customer.ui.tab.account.menu.ui.components.AccountRewards

/**
 * The top-bar button calls logout, while onConfirmLogout and onDismissLogout are used only by the
 * confirmation dialog, so that dialog appears only after the caller sets uiState.showLogoutDialog
 * to true.
 */
@Composable
internal fun AccountLoggedScreen(
    uiState: AccountUIState,
    logout: () -> Unit,
    onConfirmLogout: () -> Unit,
    onDismissLogout: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onShowCountrySelector: () -> Unit,
    onDestinationSelected: (String) -> Unit,
    onShowSdkPrivacyScreen: () -> Unit,
    onAcknowledgePrivacyPolicyUpdate: () -> Unit,
    onReferFriendSelected: () -> Unit,
    onReferFriendDismiss: () -> Unit,
) {
    // The padding that the scaffold passes to content is applied to the Box, so the column and
    // overlays start below the top bar rather than underneath it.
    NestedScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.account_title),
                actions = {
                    Button(onClick = logout) {
                        Text("Logout")
                    }
                    SignInActions(
                        onNavigateToSupport = onNavigateToSupport,
                        onBack = onShowCountrySelector,
                    )
                },
            )
        },
        content = { padding ->
            Box(
                modifier = Modifier
                    .padding(padding),
            ) {
                // The lifecycle comes from the owner that is current in this composition, so the
                // handler below follows that owner's events.
                val lifecycle = LocalLifecycleOwner.current.lifecycle
                // Closes the refer-a-friend view whenever the screen is resumed.
                val onLifecycleEvent = remember<suspend (Lifecycle.Event) -> Unit>(onReferFriendDismiss) {
                    { event ->
                        if (event.targetState == Lifecycle.State.RESUMED) {
                            // Only ON_RESUME has RESUMED as its target state, so returning from
                            // the background fires ON_START, which is ignored because its target
                            // is STARTED, and then ON_RESUME, which triggers a single dismiss.
                            onReferFriendDismiss()
                        }
                    }
                }
                // The handler is remembered with onReferFriendDismiss as its key, so the effect
                // gets the same instance across recompositions and a new one only when that
                // callback changes.
                lifecycle.LifecycleEventEffect(onLifecycleEvent)

                // fillMaxSize together with verticalScroll lets the sections grow past the screen
                // height, and the remembered scroll state keeps the position across
                // recompositions.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Every section reports navigation through the same String-taking
                    // onDestinationSelected, and only the rewards section also gets the
                    // refer-a-friend callback.
                    AccountRewards(
                        onDestinationSelected = onDestinationSelected,
                        onReferFriendSelected = onReferFriendSelected,
                    )
                    AccountFavourites(onDestinationSelected = onDestinationSelected)
                    AccountMyOrder(onDestinationSelected = onDestinationSelected)
                    AccountEGiftCard(onDestinationSelected = onDestinationSelected)
                    AccountDetails(onDestinationSelected = onDestinationSelected)
                    AccountPrivacy(
                        onDestinationSelected = onDestinationSelected,
                        onShowSdkPrivacyScreen = onShowSdkPrivacyScreen,
                    )
                    // Equal 20dp spacers above and below the version text set the footer apart
                    // from the last section.
                    HorizontalDivider()
                    Spacer(modifier = Modifier.height(20.dp))
                    AccountAppVersion()
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // A dismiss request, such as a back press or a tap outside, and the Cancel button
                // both call onDismissLogout, so the caller handles every way of closing the dialog
                // without logging out in one place.
                if (uiState.showLogoutDialog) {
                    AlertDialog(
                        onDismissRequest = onDismissLogout,
                        confirmButton = {
                            Button(onClick = onConfirmLogout) {
                                Text("Logout")
                            }
                        },
                        dismissButton = {
                            Button(onClick = onDismissLogout) {
                                Text("Cancel")
                            }
                        },
                        title = { Text("Logout") },
                        text = { Text("Are you sure you want to logout?") },
                    )
                }
                // Only a confirm action is wired here, so the prompt stays shown for as long as
                // shouldShowPolicyUpdateDialog stays true.
                if (uiState.shouldShowPolicyUpdateDialog) {
                    AccountPrivacyPolicyUpdateDialog(
                        onAcknowledgeUpdate = onAcknowledgePrivacyPolicyUpdate,
                    )
                }
                // The web view receives the url that AsyncUI passes to its content. AsyncUI's own
                // dismiss request, the web view's dismiss and the resume handler above all call
                // onReferFriendDismiss, so there is one callback for every way the overlay closes.
                AsyncUI(
                    data = uiState.referFriendUrl,
                    onDismissRequest = onReferFriendDismiss,
                ) { url ->
                    val onDismissFromWebView = { onReferFriendDismiss() }
                    AccountReferFriendWebView(
                        url = url,
                        onDismiss = onDismissFromWebView,
                    )
                }
            }
        },
    )
}
