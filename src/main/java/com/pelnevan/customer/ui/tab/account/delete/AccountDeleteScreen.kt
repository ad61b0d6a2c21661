package com.pelnevan.customer.ui.tab.account.delete

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.w0
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.c
import androidx.compose.material3.m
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
import com.pelnevan.customer.common.theme.checkboxColors
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.CtaButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.ViewModelFeedbackContainer
import com.pelnevan.customer.common.ui.navigation.routePattern
import com.pelnevan.customer.ui.navigation.AccountDeleteDestination
import org.koin.androidx.compose.koinViewModel

@Composable
fun AccountDeleteScreen(
    uiState: AccountDeleteViewModel.UiState,
    backNavigation: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // Mirrors the confirmation checkbox and gates the delete button. It starts false, so the
    // button stays disabled until the user ticks the box.
    val state = remember { mutableStateOf(false) }

    NestedScaffold(
        insets = w0.i(w0.b.e()),
        topBar = {
            DefaultAppBar(
                stringResource(R.string.account_delete_title),
                isBackHidden = true,
                backAction = {
                    BackNavigationIconButton(onClick = backNavigation)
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
                        color = Color.a(),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.h(),
                    )
                )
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
                        fontWeight = FontWeight.h(),
                    )
                )
                // Takes the leftover height in the column so the delete button sits at the bottom
                // below the text.
                Spacer(modifier = Modifier.weight(1f))
                // The two scheme colours passed here set this button's look apart from the default
                // call to action.
                CtaButton(
                    text = stringResource(R.string.account_delete_confirm_button),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    isEnabled = state.value,
                    colors = m.b(
                        MaterialTheme.colorScheme.Z(),
                        MaterialTheme.colorScheme.C(),
                    ),
                    onClick = onConfirmClick
                )
            }
            // Each way out of this dialog, whether its button or a dismiss request, calls
            // backNavigation, so the user leaves the screen instead of returning to the form.
            if (uiState.showMessageDialog) {
                AlertDialog(
                    onDismissRequest = backNavigation,
                    confirmButton = {
                        c(backNavigation) {
                            Text(text = "OK")
                        }
                    },
                    title = {
                        Text(text = stringResource(id = R.string.dialog_error_title))
                    },
                    text = {
                        Text(text = stringResource(id = R.string.dialog_error_message))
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
    // Holds the checkbox's own ticked state. The caller gets changes only through onCheck and
    // cannot set or reset this value.
    val checked = remember { mutableStateOf(false) }
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            stringResource(R.string.account_delete_confirmation),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color.a(),
                fontSize = 17.sp,
                fontWeight = FontWeight.h(),
            ),
        )
        // The callback's argument is ignored; the stored value is flipped and the new value is
        // reported, so this state and the caller's copy only stay equal because both start as
        // false.
        Checkbox(
            checked = checked.value,
            onCheckedChange = {
                checked.value = !checked.value
                onCheck(checked.value)
            },
            colors = checkboxColors(),
        )
    }
}

fun NavGraphBuilder.accountDeleteScreen(
    backNavigation: () -> Unit,
) = composable(
    routePattern(AccountDeleteDestination),
    AccountDeleteDestination.arguments,
) {
    val viewModel = koinViewModel<AccountDeleteViewModel>()
    // Collection pauses while the screen's lifecycle is below STARTED, so state changes made
    // meanwhile show up on return.
    val uiState = viewModel.state.collectAsStateWithLifecycle()

    ViewModelFeedbackContainer(viewModel) {
        // Deletion is requested without re-checking the checkbox here; the only guard is the
        // button being disabled while it is unticked.
        AccountDeleteScreen(
            uiState = uiState.value,
            backNavigation = backNavigation,
            onConfirmClick = { viewModel.requestAccountDeletion() }
        )
    }
}
