/*
 * Shows an account-deletion screen where a destructive button stays disabled until the user ticks
 * a confirmation checkbox, and shows a message dialog whenever the view model's state asks for it.
 * The navigation extension gets the view model from Koin, collects its state with lifecycle
 * awareness and passes that state plus callbacks into the screen. The checkbox keeps its own
 * checked flag and reports each change upward through onCheck, where the screen mirrors it into
 * the flag that gates the button. Tapping the button calls deleteAccount on the view model, and
 * the dialog appears only while the collected state has showMessageDialog set.
 */
package com.pelnevan.customer.ui.tab.account.delete

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDeleteDestination
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun AccountDeleteScreen(
    uiState: AccountDeleteViewModel.UIState,
    backNavigation: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // The screen's copy of the checkbox value, which the delete button reads. It starts false so
    // the button begins disabled; plain remember means it resets to false after a configuration
    // change, as does the checkbox's own flag, so the two stay matched.
    val state = remember { mutableStateOf(false) }

    NestedScaffold(
        topBar = {
            DefaultAppBar(
                stringResource(R.string.account_delete_title),
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                }
            )
        },
    ) { paddingValues ->
        FeedbackContainer(
            Modifier.padding(paddingValues)
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 16.dp
                    ),
            ) {
                Text(
                    stringResource(R.string.account_delete_heading),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                    )
                )
                // The two flags stay in step only because both start false and every toggle passes
                // the new value here; the parent never pushes a value back into the checkbox.
                AccountDeleteRequestConfirmation(
                    modifier = Modifier.padding(top = 16.dp),
                    onCheck = {
                        state.value = it
                    },
                )
                Text(
                    stringResource(R.string.account_delete_description),
                    modifier = Modifier.padding(top = 24.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.description_text),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                    )
                )
                // Weight 1f gives this spacer the Column's leftover height, which pushes the
                // button to the bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                // Error container colours mark the action as destructive; enabled follows the
                // mirrored checkbox flag, so the click handler cannot run before the box is
                // ticked.
                LargeCtaButton(
                    text = stringResource(R.string.account_delete_confirm_button),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    enabled = state.value,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError,
                    ),
                    onClick = onConfirmClick
                )
            }
            // Drawn inside FeedbackContainer after the Column, whenever the state flag is true.
            // Both the OK button and onDismissRequest call backNavigation, so closing the dialog
            // also leaves the screen.
            if (uiState.showMessageDialog) {
                AlertDialog(
                    onDismissRequest = backNavigation,
                    confirmButton = {
                        TextButton(backNavigation) {
                            Text(stringResource(android.R.string.ok))
                        }
                    },
                    title = {
                        Text(stringResource(R.string.account_delete_title))
                    },
                    text = {
                        Text(stringResource(R.string.account_delete_message))
                    },
                    // The dialog can only be left through its button
                    properties = DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                    )
                )
            }
        }
    }
}

@Composable
fun AccountDeleteRequestConfirmation(
    modifier: Modifier = Modifier,
    onCheck: (Boolean) -> Unit,
) {
    // Local to this composable, so a caller cannot preset or clear the tick; callers only learn
    // the value through onCheck.
    val checked = remember { mutableStateOf(false) }
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            stringResource(R.string.account_delete_confirmation),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
        // The handler ignores the value Checkbox passes in and negates its own flag instead. It
        // then reports the new value: for example, false becomes true and onCheck(true) fires,
        // which enables the delete button.
        Checkbox(
            checked = checked.value,
            onCheckedChange = {
                checked.value = !checked.value
                onCheck(checked.value)
            },
            colors = CheckboxDefaults.colors(),
        )
    }
}

/**
 * Registers the screen under AccountDeleteDestination's route and arguments; only back navigation
 * is supplied from outside.
 */
fun NavGraphBuilder.accountDeleteScreen(
    backNavigation: () -> Unit,
) = composable(
    AccountDeleteDestination.routeDefinition(),
    AccountDeleteDestination.arguments,
) {
    val viewModel = koinViewModel<AccountDeleteViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the screen through uiState.value.
    val uiState = viewModel.state.collectAsStateWithLifecycle()

    UiStateSourceProvider(viewModel) {
        AccountDeleteScreen(
            uiState = uiState.value,
            backNavigation = backNavigation,
            onConfirmClick = { viewModel.deleteAccount() }
        )
    }
}
