/*
 * Builds a two-step login screen and registers it as a navigation destination. The user enters an
 * email first, and the password field appears only once the state marks the email as valid. Every
 * edit and every submit is sent as a UiAction to one handler, and the screen reads everything it
 * shows from a LoginUiState. The destination reads an optional "email" argument, passes it into a
 * Koin-created LoginViewModel, collects that model's state and wires its dispatch in as the
 * handler. Once the state reports a login, the onLoggedIn callback runs.
 */
package com.pelnevan.customer.reception.ui.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.SignInActions
import com.pelnevan.customer.common.ui.composables.TextFields
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestinations
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateless apart from local password visibility. Content comes from calling uiState, input goes
 * out as UiAction values through uiActionHandler, and navigation is left to the caller's
 * callbacks. Because uiState is a lambda, it is only read inside FeedbackContainer, so changes to
 * it are picked up in that inner scope and not where the lambda is passed in.
 */
@Composable
fun LoginScreen(
    uiState: () -> LoginUiState,
    uiActionHandler: (UiAction) -> Unit,
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onRecoverPassword: () -> Unit,
    onCreateAccount: () -> Unit,
    onShowCountrySelector: () -> Unit,
) {
    // The Scaffold's inner padding goes on FeedbackContainer, so the form is laid out below the
    // app bar with its back button and its support and country actions.
    Scaffold(
        topBar = {
            DefaultAppBar(
                title = stringResource(R.string.login_title),
                navigationIcon = { BackNavigationIconButton(backNavigation) },
                actions = { SignInActions(onNavigateToSupport, onShowCountrySelector) },
            )
        },
    ) { paddingValues ->
        FeedbackContainer(modifier = Modifier.padding(paddingValues)) {
            // Read once per composition of this block. Every field, error line and enabled flag
            // below uses this same snapshot.
            val state = uiState()

            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(R.string.login_headline),
                    style = TextStyle(
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = primaryFont,
                    ),
                )
                // The keyboard Done action on both fields and the large submit button all send the
                // same SubmitForm action, so a submit from either step reaches the handler the
                // same way.
                val submitAction = { uiActionHandler(UiAction.SubmitForm) }
                Column {
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.email,
                        onValueChange = { uiActionHandler(UiAction.SetEmail(it)) },
                        placeholder = { Text("Email") },
                        isError = state.emailErrorMessage != null,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(onDone = { submitAction() }),
                        singleLine = true,
                        colors = TextFields.defaultColors,
                    )
                    // Hidden via alpha so the error line keeps its space when there is no error
                    Text(
                        text = state.emailErrorMessage.orEmpty(),
                        modifier = Modifier.alpha(if (state.emailErrorMessage != null) 1f else 0f),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The password field and the forgot-password link enter and leave with an
                // animation as state.isEmailValid changes. Until the email is accepted, only the
                // email field and the submit button take part in the form.
                AnimatedVisibility(visible = state.isEmailValid) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The remembered flag lives inside the animated content. When that content
                        // leaves the composition after its exit animation, the flag is dropped, so
                        // the password starts out masked again when the field reappears.
                        var isPasswordVisible by remember { mutableStateOf(false) }
                        TextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = state.password,
                            onValueChange = { uiActionHandler(UiAction.SetPassword(it)) },
                            placeholder = { Text("Password") },
                            trailingIcon = {
                                val icon = if (isPasswordVisible) {
                                    painterResource(R.drawable.ic_password_visible)
                                } else {
                                    painterResource(R.drawable.ic_password_hidden)
                                }
                                IconButton(onClick = { isPasswordVisible = !isPasswordVisible }) {
                                    Icon(painter = icon, contentDescription = "")
                                }
                            },
                            visualTransformation = if (isPasswordVisible) {
                                // A visible password shows raw text. Otherwise
                                // PasswordVisualTransformation masks each character on screen,
                                // while state.password keeps the real value.
                                VisualTransformation.None
                            } else {
                                PasswordVisualTransformation()
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done,
                            ),
                            keyboardActions = KeyboardActions(onDone = { submitAction() }),
                            singleLine = true,
                            colors = TextFields.defaultColors,
                        )
                        // With no elevation and empty content padding, this button keeps only its
                        // text label and ripple, and it hands control to the caller through
                        // onRecoverPassword.
                        Button(
                            onClick = onRecoverPassword,
                            elevation = null,
                            contentPadding = PaddingValues(),
                        ) {
                            Text("Forgot password?")
                        }
                    }
                }
                // This zero-size child adds one extra 8dp gap from the parent's spacedBy, so the
                // submit button sits 16dp below the block above it instead of 8dp.
                Spacer(modifier = Modifier)
                // Email step needs an email, password step needs a password
                val isSubmitEnabled = !state.isEmailValid && state.email.isNotBlank() || state.password.isNotBlank()
                // In isSubmitEnabled, && binds tighter than ||. For example, with isEmailValid
                // false and email "a@b", the first part is true and the button is enabled. With
                // isEmailValid true and an empty password, both parts are false and the button is
                // disabled.
                LargeCtaButton(
                    text = stringResource(R.string.login_submit),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isSubmitEnabled,
                    colors = CtaButtons.greenVariantColors,
                    onClick = submitAction,
                )
                // The weight takes up all remaining height in the full-size column, which pushes
                // the account-creation card to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                // Offers registration as a separate path out of the screen. Its action calls
                // onCreateAccount directly and sends no UiAction.
                CtaCard(
                    title = stringResource(R.string.login_create_account_title),
                    message = stringResource(R.string.login_create_account_content),
                    actionTitle = stringResource(R.string.login_create_account_button),
                    action = onCreateAccount,
                )
            }
        }
    }
}

/**
 * Registers the Login route with the parent graph. Every outgoing navigation stays a callback
 * here, so the graph owner decides where back, support, password recovery, registration, country
 * selection and post-login navigation lead.
 */
fun NavGraphBuilder.loginScreen(
    backNavigation: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onRecoverPassword: () -> Unit,
    onNavigateToRegistration: () -> Unit,
    onShowCountrySelector: () -> Unit,
    onLoggedIn: () -> Unit,
) {
    // The route pattern and its declared arguments both come from this destination. The "email"
    // key read below must match a name among destination.arguments.
    val destination = ReceptionDestinations.Login
    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) {
        val args = it.arguments
        // Null when the entry has no arguments bundle or the email argument was not supplied, and
        // the null is passed to the view model as is.
        val email = args?.getString("email")
        // koinViewModel ties the instance to the current owner, which here is the back-stack
        // entry. The parametersOf block is only used when the instance is first created, and later
        // recompositions get the same model with the email it started with.
        val viewModel: LoginViewModel = koinViewModel { parametersOf(email) }
        // Collection pauses while the lifecycle is below STARTED, and uiState keeps the last value
        // it received until collection resumes.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // The view model is given to UiStateSourceProvider together with the screen content it
        // wraps.
        UiStateSourceProvider(viewModel) {
            // The state is passed as a lambda that reads the delegated uiState, so the read
            // happens inside LoginScreen and not in this destination block.
            LoginScreen(
                uiState = { uiState },
                uiActionHandler = viewModel::dispatch,
                backNavigation = backNavigation,
                onNavigateToSupport = onNavigateToSupport,
                onRecoverPassword = onRecoverPassword,
                onCreateAccount = onNavigateToRegistration,
                onShowCountrySelector = onShowCountrySelector,
            )
        }

        if (uiState.isLoggedIn) {
            // SideEffect runs after each successful composition of this block in which isLoggedIn
            // is true. The callback is therefore only invoked once the state has committed to a
            // logged-in value.
            SideEffect { onLoggedIn() }
        }
    }
}
