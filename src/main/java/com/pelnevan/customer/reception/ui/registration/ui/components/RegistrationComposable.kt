/*
 * Adds the registration destination to a navigation graph and connects a Koin-provided view model
 * to RegistrationScreen. When the entry is composed, its saved state handle goes to the view model
 * so earlier data can be restored. A long-running effect collects the view model's navigation
 * events. The completion route and login events go to the caller's callbacks, and every other
 * direction goes to a nested nav controller. Form actions from the screen are dispatched back to
 * the view model, except Submit and ShowError, which go to caller callbacks.
 */
package com.pelnevan.customer.reception.ui.registration.ui.components

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.RegistrationDestination
import com.pelnevan.customer.reception.ui.registration.data.RegistrationAction
import com.pelnevan.customer.reception.ui.registration.data.RegistrationNavigation
import com.pelnevan.customer.reception.ui.registration.data.RegistrationViewModel
import com.pelnevan.customer.reception.ui.registration.ui.RegistrationScreen
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.registrationScreen(
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToLogin: (String?) -> Unit,
    onRegistrationCompleted: () -> Unit,
    onOpenAddressSearch: () -> Unit,
    onShowInfo: (String) -> Unit
) {
    composable(RegistrationDestination.routeDefinition(),
        RegistrationDestination.arguments) {

        val viewModel: RegistrationViewModel = koinViewModel()
        val formUIState by viewModel.state.collectAsStateWithLifecycle()
        val navController = rememberNavController()

        // Keyed on the entry's savedStateHandle, so RestoreData is dispatched when the entry first
        // composes and again only if the handle instance changes.
        LaunchedEffect(it.savedStateHandle) {
            viewModel.dispatch(RegistrationAction.RestoreData(it.savedStateHandle))
        }

        // Keyed on the view model, so collection starts once and is cancelled when the destination
        // leaves composition; collect() suspends for as long as the effect lives.
        LaunchedEffect(viewModel) {
            viewModel.events.onEach {
                when (it) {
                    is RegistrationNavigation.NavigateTo -> {
                        // The completion route leaves the nested graph through the outer callback
                        // and never reaches navController.
                        if (it.direction == "registration/registration-completed") {
                            onRegistrationCompleted()
                        } else {
                            // Read before navigate, so this is the index of the step being left:
                            // leaving index 2 for a "step/" direction selects 3. The fallback of 1
                            // applies only when there is no current entry or no arguments bundle;
                            // a bundle without "index" gives 0 from getInt.
                            val stepId = navController.currentBackStackEntry?.arguments?.getInt("index") ?: 1
                            navController.navigate(it.direction)
                            // Only "step/" directions select a step; any other direction clears
                            // the selection.
                            if(it.direction.startsWith("step/")) {
                                // Manually select current step
                                viewModel.dispatch(RegistrationAction.ExecuteFromAction(
                                    FormAction.SelectIndex(stepId + 1)))
                            } else {
                                // Manually de-select current step
                                viewModel.dispatch(RegistrationAction.ExecuteFromAction(
                                    FormAction.SelectIndex(null)
                                ))
                            }
                        }
                    }
                    is RegistrationNavigation.Login -> {
                        onNavigateToLogin(it.email)
                    }
                }
            }.collect()
        }

        // remember keeps these lambdas stable across recompositions; the screen's login callback
        // dispatches Reset, and onNavigateToLogin is called only from a Login event.
        val login = remember { { viewModel.dispatch(RegistrationAction.Reset) } }
        val onDismissErrors = remember { { viewModel.dispatch(RegistrationAction.Initialize) } }

        RegistrationScreen(
            navController = navController, state = formUIState, backNavigation = backNavigation,
            onNavigateToSupport = onNavigateToSupport,
            onNavigateToLogin = login,
            executeFormAction = {
                when(it) {
                    is FormAction.Submit -> {
                        // Submit never reaches the view model here; it only opens the address
                        // search.
                        onOpenAddressSearch()
                    }
                    is FormAction.ShowError -> {
                        onShowInfo(it.message)
                    }
                    else ->
                    viewModel.dispatch(RegistrationAction.ExecuteFromAction(it))
                }
            },
            onDismissErrors = onDismissErrors
        )
    }
}
