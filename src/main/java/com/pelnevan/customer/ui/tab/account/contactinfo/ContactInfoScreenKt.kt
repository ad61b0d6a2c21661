/*
 * Wires a contact-info editing screen into a navigation graph and renders it from view model
 * state. The graph entry gets the view model from Koin, collects its state in a lifecycle-aware
 * way, and passes that state and callbacks to the stateless ContactInfoScreen. Form actions flow
 * back up: Submit opens address search, ShowError is forwarded as an info message, and other
 * actions reach the view model. A dialog driven by the changesSaved flag confirms a save, and
 * acknowledging it clears the flag and then navigates back.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.AppBarTextButton
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ContactInfoDestination
import org.koin.androidx.compose.koinViewModel

/**
 * The caller supplies three lambdas for back navigation, showing an info message and opening
 * address search.
 */
fun NavGraphBuilder.contactInfoScreen(
    backNavigation: () -> Unit,
    onShowInfo: (String) -> Unit,
    onNavigateToAddressSearch: () -> Unit,
) {
    val destination = ContactInfoDestination
    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) {
        // Koin resolves this from the current ViewModelStoreOwner, which inside a composable
        // destination is its back stack entry, so the instance survives recomposition and
        // configuration changes while that entry exists.
        val viewModel: ContactInfoViewModel = koinViewModel()
        // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
        // ContactInfoScreen.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(viewModel) {
            ContactInfoScreen(
                uiState = uiState,
                backNavigation = backNavigation,
                // Navigation actions are handled here, everything else goes to the view model
                doFormAction = { action ->
                    when (action) {
                        // Submit never reaches the view model and opens address search instead.
                        FormAction.Submit -> onNavigateToAddressSearch()
                        is FormAction.ShowError -> onShowInfo(action.message)
                        else -> viewModel.onFormAction(action)
                    }
                },
                onSaveChanges = viewModel::saveChanges,
                onSaveChangesFeedbackShown = {
                    viewModel.clearChangesSaved()
                    backNavigation()
                },
                onCancelChanges = viewModel::clearHasChanges,
            )
        }
    }
}

/**
 * Everything shown comes from uiState and every user action leaves through a callback, so this
 * composable can be previewed or tested without a view model.
 */
@Composable
fun ContactInfoScreen(
    uiState: ContactInfoUiState,
    backNavigation: () -> Unit,
    doFormAction: (FormAction) -> Unit,
    onSaveChanges: () -> Unit,
    onSaveChangesFeedbackShown: () -> Unit,
    onCancelChanges: () -> Unit,
) {
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Horizontal,
        topBar = {
            AnimatedContent(
                targetState = uiState.hasChanges,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "AppBarActions",
            ) { hasChanges ->
                val title = if (hasChanges) "" else stringResource(id = R.string.contact_info_title)
                // While there are unsaved changes the title is blank and the bar shows Cancel and
                // Save instead. AnimatedContent keyed on hasChanges crossfades between the two
                // bar states.
                DefaultAppBar(
                    title = title,
                    navigationIcon = {
                        BackNavigationIconButton(action = backNavigation)
                    },
                    actions = {
                        if (hasChanges) {
                            // Cancel and Save are rendered only while hasChanges is true, so
                            // neither can be pressed on an unedited form.
                            AppBarTextButton(
                                text = stringResource(id = android.R.string.cancel),
                                onClick = onCancelChanges
                            )
                            AppBarTextButton(
                                text = stringResource(id = R.string.save),
                                onClick = onSaveChanges
                            )
                        }
                    }
                )
            }
        }
    ) {
        // Applies the scaffold's inner padding so the list starts below the top bar.
        FeedbackContainer(Modifier.padding(it)) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                // Emits the form's field items into this LazyColumn from formUiState and routes
                // each field's events through doFormAction.
                fillFieldsList(
                    uiState = uiState.formUiState,
                    doFormAction = doFormAction,
                )
            }
        }
    }

    // The dialog is drawn outside the scaffold and depends only on state, so it stays open while
    // changesSaved is true and closes only when the callback resets that flag.
    if (uiState.changesSaved)
        // Dismissing the dialog and pressing OK use the same callback, so either way of closing it
        // also leaves the screen.
        AlertDialog(
            title = {
                Text(text = stringResource(id = R.string.contact_info_saved_title))
            },
            text = {
                Text(text = stringResource(id = R.string.contact_info_saved_message))
            },
            onDismissRequest = onSaveChangesFeedbackShown,
            confirmButton = {
                Button(onSaveChangesFeedbackShown) {
                    Text(text = stringResource(id = android.R.string.ok))
                }
            },
        )
}
