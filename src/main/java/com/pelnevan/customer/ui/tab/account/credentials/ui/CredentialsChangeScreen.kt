/*
 * Builds a two-tab screen for changing the account email or password and registers it as a
 * navigation destination. The nav-graph entry gets the view model from Koin and collects its state
 * with lifecycle awareness. In a LaunchedEffect, it forwards the view model's one-off events to
 * the host's callbacks. The stateless screen composable receives that state plus callbacks that
 * carry the pager page index, and the entry turns index 0 or 1 into email or password actions.
 * Success dialogs and a second AsyncUI layer are driven by flags and the async action held in the
 * state.
 */
package com.pelnevan.customer.ui.tab.account.credentials.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.LayoutIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.unwrapEvent
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CredentialsChangeDestination
import com.pelnevan.customer.ui.tab.account.credentials.data.CredentialsChangeAction
import com.pelnevan.customer.ui.tab.account.credentials.data.CredentialsChangeMessage
import com.pelnevan.customer.ui.tab.account.credentials.data.CredentialsChangeUIState
import com.pelnevan.customer.ui.tab.account.credentials.data.CredentialsChangeViewModel
import com.pelnevan.customer.ui.tab.account.credentials.ui.components.ChangeCredentialsEmailTab
import com.pelnevan.customer.ui.tab.account.credentials.ui.components.ChangeCredentialsPasswordTab
import com.pelnevan.customer.ui.tab.account.credentials.ui.components.CredentialsChangedDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless: every user interaction leaves through a callback, and form and save callbacks carry
 * the tab index so the caller decides which form is meant.
 */
@Composable
@Suppress("LongParameterList")
internal fun CredentialsChangeScreen(
    uiState: CredentialsChangeUIState,
    backNavigation: () -> Unit,
    doFormAction: (Int, FormAction) -> Unit,
    onSaveChanges: (Int) -> Unit,
    onChangesSavedFeedbackShown: () -> Unit,
    onPasswordForgotten: () -> Unit,
    onDismissErrors: () -> Unit,
) {
    NestedScaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(id = ResourceIds.title_screen_change_credentials),
                navigationIcon = { BackNavigationIconButton(action = backNavigation) },
            )
        },
        content = { innerPadding ->
            AsyncUI(
                data = uiState.data,
                onDismissRequest = {},
                modifier = Modifier.padding(innerPadding),
            ) { data ->
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The page count of 2 must agree with the tab loop range 0..<2, the when
                    // branches below and the titles array; indexing titles[i] throws if the
                    // resource array has fewer than two entries.
                    val state = rememberPagerState { 2 }
                    val scope = rememberCoroutineScope()
                    val titles = LocalContext.current.resources.getStringArray(LayoutIds.tab_titles)
                    TabRow(
                        selectedTabIndex = state.currentPage,
                        contentColor = MaterialTheme.colorScheme.onSurface,
                        tabs = {
                            for (i in (0 ..< 2)) {
                                // Tab selection mirrors the pager's current page, so a swipe in
                                // the pager also moves the highlighted tab.
                                Tab(
                                    selected = (state.currentPage == i),
                                    onClick = {
                                        scope.launch {
                                            // animateScrollToPage suspends, hence the launch in a
                                            // scope bound to this composition, which cancels the
                                            // animation if the column leaves the composition.
                                            state.animateScrollToPage(i)
                                        }
                                    },
                                    text = { Text(text = titles[i]) },
                                )
                            }
                        },
                    )
                    // Each page lambda captures its own selectedTabIndex, so a callback reports
                    // the page it was built for rather than whatever currentPage is at click time;
                    // the else branch is unreachable while the page count stays 2.
                    HorizontalPager(
                        state = state,
                    ) { selectedTabIndex ->
                        when (selectedTabIndex) {
                            0 -> ChangeCredentialsEmailTab(
                                currentEmail = data.currentEmail,
                                formUIState = data.emailFormUIState,
                                doFormAction = { action -> doFormAction(selectedTabIndex, action) },
                                onSaveChanges = { onSaveChanges(selectedTabIndex) },
                            )

                            1 -> ChangeCredentialsPasswordTab(
                                formUIState = data.passwordFormUIState,
                                doFormAction = { action -> doFormAction(selectedTabIndex, action) },
                                onSaveChanges = { onSaveChanges(selectedTabIndex) },
                                onPasswordForgotten = onPasswordForgotten,
                            )

                            else -> error("selectedTabIndex out of bounds: $selectedTabIndex")
                        }
                    }
                }

                // Drawn after the Column in the same content block so it layers over the tabs; it
                // reflects the pending action from uiState.asyncAction, and dismissing it calls
                // onDismissErrors, whereas the outer AsyncUI ignores dismiss requests.
                AsyncUI(
                    modifier = Modifier.fillMaxSize(),
                    data = uiState.asyncAction,
                    onDismissRequest = onDismissErrors,
                )
            }
        },
    )

    // Rendered outside the scaffold, so the dialog shows whatever the async state is; if both
    // flags are true, two dialogs appear and each dismissal invokes the same callback.
    if (uiState.emailChanged) CredentialsChangedDialog(
        onChangesSavedFeedbackShown = onChangesSavedFeedbackShown,
        textResId = ResourceIds.title_change_email_succeeded
    )
    if (uiState.passwordChanged) CredentialsChangedDialog(
        onChangesSavedFeedbackShown = onChangesSavedFeedbackShown,
        textResId = ResourceIds.title_change_password_succeeded
    )
}

/**
 * Registers the destination with its route and arguments; the four lambdas let the host decide
 * what navigation and messages actually do.
 */
fun NavGraphBuilder.addCredentialsChangeScreen(
    backNavigation: () -> Unit,
    onShowInfo: (message: String) -> Unit,
    onManualLoginRequired: () -> Unit,
    onPasswordForgotten: () -> Unit,
) = composable(
    route = CredentialsChangeDestination.routeDefinition(),
    arguments = CredentialsChangeDestination.arguments,
) { _ ->
    val viewModel = koinViewModel<CredentialsChangeViewModel>()
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so
    // uiState.value only changes while the screen is visible.
    viewModel.state.collectAsStateWithLifecycle().also { uiState ->
        LaunchedEffect(viewModel) {
            // Keyed on the view model, so the event collection starts once per view model instance
            // and is restarted only if that instance changes; each unwrapped event is mapped to
            // exactly one host callback.
            viewModel.events.unwrapEvent("change_credentials").onEach { event ->
                when (event) {
                    is CredentialsChangeMessage.ShowInfo -> onShowInfo(event.message)
                    // A Hide message sends the user to manual login through the host.
                    CredentialsChangeMessage.Hide -> onManualLoginRequired()
                    // A Clear message pops the screen via the same backNavigation used by the app
                    // bar.
                    CredentialsChangeMessage.Clear -> backNavigation()
                }
            }.collect()
        }

        CredentialsChangeScreen(
            uiState = uiState.value,
            backNavigation = backNavigation,
            doFormAction = { idx, action ->
                when (idx) {
                    // Index 0 is the email tab; any index other than 0 or 1 matches no branch and
                    // the action is dropped.
                    0 -> viewModel.dispatch(
                        CredentialsChangeAction.DispatchEmailFormAction(
                            formAction = action
                        )
                    )

                    // Index 1 routes form input to the password form.
                    1 -> viewModel.dispatch(
                        CredentialsChangeAction.DispatchPasswordFormAction(
                            formAction = action
                        )
                    )
                }
            },
            onSaveChanges = { idx ->
                when (idx) {
                    // Saving on the email tab dispatches LoadData, while saving on the password
                    // tab dispatches Submit.
                    0 -> viewModel.dispatch(
                        CredentialsChangeAction.LoadData
                    )

                    1 -> viewModel.dispatch(
                        CredentialsChangeAction.Submit
                    )
                }
            },
            onChangesSavedFeedbackShown = {
                viewModel.dispatch(CredentialsChangeAction.Cancel)
            },
            onPasswordForgotten = onPasswordForgotten,
            onDismissErrors = {
                viewModel.dispatch(
                    CredentialsChangeAction.GoBack
                )
            },
        )
    }
}
