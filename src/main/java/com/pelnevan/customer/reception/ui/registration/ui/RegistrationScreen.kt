/*
 * Shows a multi-step registration form inside its own navigation graph, where every step uses the
 * same route "step/{index}" and differs only by its integer argument. RegistrationScreen builds
 * the NavHost and decides what back does. RegistrationStep draws the app bar and hands the state
 * to Content. Content renders the form's async state, the step list and a continue button, then
 * layers the registration request's state on top. State arrives as RegistrationFormUIState, and
 * the form is changed through FormAction callbacks.
 */
package com.pelnevan.customer.reception.ui.registration.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.SignInActions
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.reception.ui.registration.LocalInstantApp
import com.pelnevan.customer.reception.ui.registration.data.RegistrationFormUIState
import com.pelnevan.customer.reception.ui.registration.ui.components.RegistrationStepList
import com.pelnevan.customer.reception.ui.registration.ui.components.UserAlreadyExistDialog

@Composable
fun RegistrationScreen(
    navController: NavHostController,
    state: RegistrationFormUIState,
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToLogin: () -> Unit,
    executeFormAction: (FormAction) -> Unit,
    onDismissErrors: () -> Unit,
) {
    val context = LocalContext.current
    // The safe cast yields null when the context is not an AppCompatActivity, and the first back
    // branch then does nothing.
    val backPressedDispatcher = (context as? AppCompatActivity)?.onBackPressedDispatcher

    NavHost(
        navController,
        "step/{index}",
        builder = {
            composable(
                "step/{index}",
                listOf(navArgument("index") {
                    // Steps are numbered from 1, so the start route, which carries no value,
                    // resolves to step 1.
                    defaultValue = 1
                    type = NavType.IntType
                })
            ) {
                // If the entry has no arguments bundle, it falls back to step 1, matching the
                // declared default.
                val currentIndex = it.arguments?.getInt("index") ?: 1
                RegistrationStep(
                    currentIndex,
                    {
                        // With no current destination there is nothing to pop, so back goes to the
                        // activity's dispatcher instead.
                        if (navController.currentDestination == null) {
                            backPressedDispatcher?.onBackPressed()
                        } else if (navController.previousBackStackEntry == null || !navController.popBackStack()) {
                            // With no step to pop back to (the first step, which popBackStack
                            // would pop and leave the host blank), back leaves the registration flow.
                            backNavigation()
                        } else {
                            // popBackStack runs inside the condition and only when a previous
                            // entry exists. After it succeeds, the form is told the previous step
                            // is selected; for example, back on step 3 pops to step 2 and sends
                            // SelectIndex(2).
                            executeFormAction(FormAction.SelectIndex(currentIndex - 1))
                        }
                    },
                    onNavigateToSupport,
                    onNavigateToLogin,
                    state,
                    executeFormAction,
                    onDismissErrors
                )
            }
        }
    )
}

@Composable
fun RegistrationStep(
    index: Int,
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToLogin: () -> Unit,
    state: RegistrationFormUIState,
    doFormAction: (FormAction) -> Unit,
    onDismissErrors: () -> Unit,
) {
    Scaffold(
        topBar = {
            DefaultAppBar(
                stringResource(
                    if (index == 1) {
                        // Step 1 gets its own title, and every later step shares one generic
                        // title.
                        ResourceIds.firstStepTitle
                    } else {
                        ResourceIds.stepTitle
                    }
                ),
                navigationIcon = { BackNavigationIconButton(backNavigation) },
                actions = {
                    SignInActions(onNavigateToSupport)
                }
            )
        },
    ) { paddingValues ->
        val formUIState = state.formUIState.dataValue()
        // This is true only when LocalInstantApp is true and the form's currentStepIndex equals 1.
        // A form state that is not loaded gives a null index and so false. The value feeds
        // Content's isInstantApp parameter, where it turns off both loading indicators.
        val isLastStep =
            LocalInstantApp.current && formUIState?.currentStepIndex == 1
        Content(
            state,
            onDismissErrors,
            isLastStep,
            paddingValues,
            doFormAction,
            onNavigateToLogin
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Content(
    state: RegistrationFormUIState,
    onDismissErrors: () -> Unit,
    isInstantApp: Boolean,
    paddingValues: PaddingValues,
    doFormAction: (FormAction) -> Unit,
    onNavigateToLogin: () -> Unit
) {
    // The content lambda receives the loaded form data as it. The scaffold padding is applied and
    // its insets consumed, so children that read window insets do not pad a second time.
    AsyncUI(
        state.formUIState, onDismissErrors,
        Modifier
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues),
        showLoading = !isInstantApp
    ) {
        Column(
            Modifier.animateContentSize()
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no steps, the column stays empty and no continue button appears.
            if (it.steps.isNotEmpty()) {
                // The weight lets the list fill the leftover height, which keeps the button pinned
                // below it.
                RegistrationStepList(
                    it,
                    state.showWarning,
                    doFormAction,
                    Modifier.weight(1f)
                )
                // The button is enabled only when the form reports isAllowedToContinue. A click
                // sends FormAction.Dismiss rather than a step change.
                LargeCtaButton(
                    stringResource(ResourceIds.ctaButtonLabel), Modifier.padding(16.dp)
                        .safeDrawingPadding()
                        .fillMaxWidth(), it.isAllowedToContinue,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        contentColor = MaterialTheme.colorScheme.surface
                    ),
                    onClick = { doFormAction(FormAction.Dismiss) }
                )
            }
        }
        // Keyed by the exception, so the type check reruns only when the registration error
        // changes.
        val isUserAlreadyExist = remember(state.registration.errorOrNull()?.exception) {
            state.registration.errorOrNull()?.exception is AppException.UserAlreadyExist
        }
        // This dialog lets the user go to login or dismiss the errors.
        if (isUserAlreadyExist) {
            UserAlreadyExistDialog(
                onNavigateToLogin,
                onDismissErrors
            )
        }
        // The progress bar and the generic error dialog are suppressed while the already-exists
        // dialog is shown.
        AsyncUI(
            state.registration, onDismissErrors, showLoading = !isInstantApp && !isUserAlreadyExist,
            showErrorDialog = !isUserAlreadyExist
        )
    }
}
