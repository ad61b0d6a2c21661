/*
 * Renders a card enrollment form and registers it as a navigation destination. The destination
 * reads the "form-name" route argument and builds a view model from it. It collects that view
 * model's state with lifecycle awareness and passes the state and callbacks into the stateless
 * screen composable. Field events come back through one filter: error messages go to the host's
 * info callback, and every other form action goes to the view model. When the state reports a
 * successful enrollment, a dialog appears, and both of its exits navigate back.
 */
package com.pelnevan.customer.ui.tab.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.IconButton
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CardDestinations
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no state of its own. Everything shown comes from uiState, and every user event leaves
 * through one of the callback parameters.
 */
@Composable
fun CardEnrollmentScreen(
    uiState: CardEnrollmentUiState,
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    doFormAction: (FormAction) -> Unit,
    onSubmit: () -> Unit,
) {
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Horizontal,
        topBar = {
            DefaultAppBar(
                title = when (uiState.type) {
                    // The digital loyalty form gets the enrollment title.
                    CardEnrollmentType.DigitalLoyaltyEnrollmentForm -> stringResource(R.string.card_enrollment_title)
                    // The physical loyalty form reuses this flow but shows the update title.
                    CardEnrollmentType.PhysicalLoyaltyEnrollmentForm -> stringResource(R.string.card_update_title)
                },
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                },
                actions = {
                    IconButton(
                        icon = R.drawable.ic_support,
                        onClick = onNavigateToSupport
                    )
                },
            )
        },
    ) { paddingValues ->
        FeedbackContainer(
            modifier = Modifier.padding(paddingValues),
            showProgress = true,
            content = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The list and the submit button share one Box, so the button is drawn over
                    // the bottom of the scrolling list rather than below it.
                    LazyColumn(
                        contentPadding = PaddingValues(8.dp)
                    ) {
                        // Adds one lazy item per field described by formUiState and forwards field
                        // interactions to doFormAction.
                        fillFieldsList(uiState.formUiState, doFormAction = doFormAction)
                        item {
                            // An 80dp trailing gap lets the last field scroll up above the
                            // overlaid submit button instead of staying hidden behind it.
                            Spacer(modifier = Modifier.height(80.dp))
                        }
                    }
                    // Enabled only while formUiState.isAllowedToContinue is true. The surface
                    // background uses the CTA corner radius so list content scrolling underneath
                    // does not show through around the button.
                    LargeCtaButton(
                        text = stringResource(R.string.submit),
                        enabled = uiState.formUiState.isAllowedToContinue,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .background(
                                MaterialTheme.colorScheme.surface,
                                shape = RoundedCornerShape(CtaButtons.cornerRadius)
                            )
                            .align(Alignment.BottomCenter),
                        onClick = onSubmit
                    )
                }
                if (uiState.hasEnrolledSuccessfully) {
                    // Stays visible for as long as hasEnrolledSuccessfully is true. Both a dismiss
                    // request and the OK button call backNavigation, so either way the user leaves
                    // the screen, and nothing here resets the flag.
                    AlertDialog(
                        onDismissRequest = backNavigation,
                        confirmButton = {
                            TextButton(onClick = backNavigation) {
                                // Uses the platform's android.R OK string, not the app's R.
                                Text(text = stringResource(android.R.string.ok))
                            }
                        },
                        title = {
                            Text(text = stringResource(R.string.card_enrollment_dialog_title))
                        },
                        text = {
                            Text(text = stringResource(R.string.card_enrollment_dialog_message))
                        },
                    )
                }
            }
        )
    }
}

/**
 * Registers the enrollment destination on the nav graph, with navigation and info display supplied
 * by the caller.
 */
fun NavGraphBuilder.cardEnrollmentScreen(
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onShowInfo: (String) -> Unit,
) {
    composable(
        CardDestinations.Enrollment.routeDefinition(),
        CardDestinations.Enrollment.arguments
    ) { backStackEntry ->
        val formName = requireNotNull(backStackEntry.arguments?.getString("form-name"))
        // The route argument is required; requireNotNull on the line above throws if "form-name"
        // is absent. The form name is passed to Koin as a parameter when the view model is built.
        val viewModel = koinViewModel<CardEnrollmentViewModel> { parametersOf(formName) }
        // Collection pauses while the lifecycle is below STARTED, so state updates are not
        // gathered for a screen that is not visible.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(viewModel) {
            CardEnrollmentScreen(
                uiState = uiState,
                backNavigation = backNavigation,
                onNavigateToSupport = onNavigateToSupport,
                doFormAction = { action ->
                    if (action is FormAction.ShowError) {
                        // ShowError actions are handled by the host's info callback and never
                        // reach the view model.
                        onShowInfo(action.message)
                    } else {
                        // Every other form action, such as field edits, is forwarded to the view
                        // model.
                        viewModel.onFormAction(action)
                    }
                },
                onSubmit = viewModel::enroll
            )
        }
    }
}
