/*
 * Shows a checkout form as a navigation destination and connects its actions to a view model and
 * to navigation callbacks. The nav-graph extension reads the form name argument and gets a view
 * model built with it. It restores that view model's saved state and collects its state flow. The
 * stateless screen receives the state through a provider lambda and draws the form fields and a
 * confirm button over them. Once the state reports its data as saved, the form name is passed to
 * the caller.
 */
package com.pelnevan.customer.ui.tab.cart.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CheckoutFormScreen(
    uiStateProvider: () -> CheckoutFormUiState,
    backNavigation: () -> Unit,
    doFormAction: (FormAction) -> Unit,
    onConfirm: () -> Unit,
) {
    NestedScaffold(
        topBar = {
            DefaultAppBar(
                title = uiStateProvider().title.string,
                navigationIcon = { BackNavigationIconButton(backNavigation) },
            )
        },
    ) { paddingValues ->
        FeedbackContainer(Modifier.padding(paddingValues), true) {
            // Reads the provider once, so the field list and the button below are built from the
            // same state value in this pass.
            val uiState = uiStateProvider()

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The list fills the whole box, so the bottom button overlaps its last rows rather
                // than pushing them up.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                ) {
                    fillFieldsList(
                        uiState = uiState.formUiState,
                        doFormAction = doFormAction,
                    )

                    item {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Text("description")
                            Spacer(Modifier.height(12.dp))
                        }
                    }
                }

                // The confirm button appears only when the form has at least one step. It is
                // enabled only while isAllowedToContinue is true.
                if (uiState.formUiState.steps.isNotEmpty()) {
                    Surface(modifier = Modifier.align(Alignment.BottomCenter)) {
                        LargeCtaButton(
                            text = stringResource(R.string.cart_checkout_cta),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            enabled = uiState.formUiState.isAllowedToContinue,
                            onClick = onConfirm,
                        )
                    }
                }
            }
        }
    }
}

fun NavGraphBuilder.checkoutFormScreen(
    backNavigation: () -> Unit,
    onFormDataSubmitted: (dataType: String) -> Unit,
    onShowInfo: (message: String) -> Unit,
    onNavigateToAddressSearch: () -> Unit,
) {
    composable(
        route = CartDestinations.CheckoutForm.routeDefinition(),
        arguments = CartDestinations.CheckoutForm.arguments,
    ) { backStackEntry ->
        val arguments = backStackEntry.arguments
        // If the bundle or the "form-name" entry is null, requireNotNull throws
        // IllegalArgumentException, so this route needs that argument.
        val formName = requireNotNull(arguments?.getString("form-name"))

        // The form name is passed to the view model as a construction parameter, so each form name
        // gets a view model set up for that form.
        val viewModel = koinViewModel<CheckoutFormViewModel>(parameters = { parametersOf(formName) })

        // SideEffect runs after every successful recomposition, not only the first. restoreState
        // is therefore called again each time this destination recomposes.
        SideEffect { viewModel.restoreState(backStackEntry.savedStateHandle) }

        val state by viewModel.state.collectAsStateWithLifecycle()

        UiStateSourceProvider(viewModel) {
            CheckoutFormScreen(
                uiStateProvider = { state },
                backNavigation = backNavigation,
                doFormAction = { action ->
                    when (action) {
                        // Submit never reaches the view model. It only triggers navigation to
                        // address search, and ShowError only hands its message to onShowInfo.
                        FormAction.Submit -> onNavigateToAddressSearch.invoke()
                        is FormAction.ShowError -> onShowInfo.invoke(action.message)
                        else -> viewModel.onFormAction(action)
                    }
                },
                onConfirm = viewModel::confirm,
            )
        }

        // Starts once while this destination is in composition. snapshotFlow emits the current
        // dataSaved value and then each distinct change. For example, a sequence of false, true,
        // false, true calls onFormDataSubmitted twice. If the value is already true at start, it
        // fires immediately.
        LaunchedEffect(Unit) {
            snapshotFlow { state.dataSaved }.collect { isDataSaved ->
                if (isDataSaved) onFormDataSubmitted.invoke(formName)
            }
        }
    }
}
