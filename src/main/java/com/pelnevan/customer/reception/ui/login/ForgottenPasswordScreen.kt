/*
 * Shows a form where the user types an email address and can submit it only once it is a
 * well-formed address; the address goes out through onSubmit. The navigation extension supplies a
 * view model from Koin, collects its state while the lifecycle is active, hands that state in as a
 * lambda and routes submissions to recoverPassword. When the state reports recoverySuccess, a
 * dialog appears whose dismissal and confirmation both navigate back.
 */
package com.pelnevan.customer.reception.ui.login

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.SignInActions
import com.pelnevan.customer.common.ui.composables.TextFields
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ForgottenPasswordDestination
import org.koin.androidx.compose.koinViewModel

/**
 * Forgotten password screen.
 *
 * @param uiState provides the current screen state
 * @param backNavigation back navigation callback, also used to close the confirmation dialog
 * @param onNavigateToSupport support navigation callback
 * @param onSubmit submits a recovery request for the entered email address
 */
@Composable
fun ForgottenPasswordScreen(
    uiState: () -> ForgottenPasswordUiState,
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    Scaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.forgotten_password_title),
                navigationIcon = { BackNavigationIconButton(action = backNavigation) },
                actions = { SignInActions(onNavigateToSupport) },
            )
        },
    ) { paddingValues ->
        HorizontalDivider()
        // The Scaffold's padding values go to FeedbackContainer, so the form is laid out clear of
        // the top app bar.
        FeedbackContainer(Modifier.padding(paddingValues)) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
            ) {
                Text(
                    text = stringResource(R.string.forgotten_password_heading),
                    style = TextStyle(
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = primaryFont,
                    ),
                )
                Text(text = stringResource(R.string.forgotten_password_description))

                // The typed address lives only in this composition, not in the view model. Each
                // keystroke replaces it, and that change drives both the field and the derived
                // enabled flag below.
                var email by remember { mutableStateOf("") }
                TextField(
                    value = email,
                    onValueChange = { email = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(text = stringResource(R.string.forgotten_password_email_placeholder)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    colors = TextFields.defaultColors,
                )

                // Submitting is only possible once the input is a well-formed email address
                val isSubmitEnabled by remember {
                    derivedStateOf { email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches() }
                }
                // The click sends the address exactly as typed. The button is disabled while
                // isSubmitEnabled is false, so a click can only send text that passed the check
                // above.
                LargeCtaButton(
                    text = stringResource(R.string.forgotten_password_submit),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isSubmitEnabled,
                    onClick = { onSubmit(email) },
                )
            }
        }

        // uiState is invoked here, so state is read during this composition. The dialog stays
        // shown as long as recoverySuccess is true. A tap outside, a system back or the confirm
        // button each call backNavigation, which leaves the screen rather than just closing the
        // dialog.
        if (uiState().recoverySuccess) {
            AlertDialog(
                onDismissRequest = backNavigation,
                confirmButton = {
                    TextButton(onClick = backNavigation) {
                        Text(text = stringResource(R.string.forgotten_password_dialog_confirm))
                    }
                },
                title = { Text(text = stringResource(R.string.forgotten_password_dialog_title)) },
                text = { Text(text = stringResource(R.string.forgotten_password_dialog_message)) },
            )
        }
    }
}

/**
 * Registers the forgotten-password destination in the navigation graph.
 */
fun NavGraphBuilder.forgottenPasswordScreen(
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
) {
    val destination = ForgottenPasswordDestination
    // The route pattern and argument list both come from ForgottenPasswordDestination, so this
    // registration matches how that destination is navigated to.
    this.composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) {
        // Inside a navigation composable, koinViewModel resolves against the current back stack
        // entry, so the view model lasts as long as this destination stays on the back stack.
        val viewModel: ForgottenPasswordViewModel = koinViewModel()
        // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least
        // STARTED, so collection pauses while the screen is in the background.
        val uiStateValue by viewModel.state.collectAsStateWithLifecycle()

        UiStateSourceProvider(viewModel) {
            // uiState is passed as a lambda over uiStateValue, so the state is read inside
            // ForgottenPasswordScreen when it invokes the lambda rather than at this call site.
            ForgottenPasswordScreen(
                uiState = { uiStateValue },
                backNavigation = backNavigation,
                onNavigateToSupport = onNavigateToSupport,
                onSubmit = { viewModel.recoverPassword(it) },
            )
        }
    }
}
