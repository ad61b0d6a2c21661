/*
 * Shows a UiState as three centred layers stacked in one Box: the content fades in when a value is
 * present, a loading indicator shows while loading, and an error view shows on failure. The error
 * view reads a remembered local error, which a LaunchedEffect copies from UiState.Error after
 * composition, so on the first frame of a failure it may still be null and render nothing.
 */
package com.pelnevan.customer.common.ui.composables.async

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.error.UIError

/**
 * @param data [UiState] data which is used by content lambda
 * @param showLoading if set to [true] shows loading dialog.
 * @param showErrorDialog if set to [false] [onDismissRequest] will never be called.
 * This can be used when you want to use another view for displaying errors.
 */
@Composable
fun <T> AsyncUI(
    data: UiState<T>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    showLoading: Boolean = true,
    showErrorDialog: Boolean = true,
    errorText: @Composable UIError.() -> String = { errorMessage() },
    content: @Composable (T) -> Unit = {},
) {

    // Only ever set to a non-null error and never reset here, so it keeps the last error seen even
    // after data stops being an Error.
    var error by remember {
        mutableStateOf<UIError?>(null)
    }
    // In case error is already present
    LaunchedEffect(key1 = data) {
        // Keyed on data, so it runs again whenever a UiState that is not equal to the previous one
        // is passed.
        if (data is UiState.Error) error = data.error
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Visibility and body both call valueOrNull, so content only receives a non-null value;
        // while the layer fades out after the value is gone, the body renders nothing.
        AnimatedVisibility(
            visible = data.valueOrNull() != null,
            enter = fadeIn(tween(1000)),
            exit = fadeOut(tween(1000)),
        ) {
            data.valueOrNull()?.let {
                content(it)
            }
        }

        AnimatedVisibility(
            visible = data.isLoading && showLoading,
            enter = fadeIn(tween(800)),
            exit = fadeOut(tween(800)),
        ) {
            Loading()
        }

        // The exit uses a zero-length tween, so the error view disappears at once instead of
        // fading like the other layers.
        AnimatedVisibility(
            visible = data.isFailure,
            enter = fadeIn(tween(800)),
            exit = fadeOut(tween(0)),
        ) {
            error?.let { error ->
                when (error.presentation) {
                    UIError.Presentation.Dialog -> {
                        // When this is false, a Dialog error shows nothing and onDismissRequest is
                        // not wired anywhere.
                        if (showErrorDialog) {
                            ErrorAlertDialog(
                                message = errorText(error),
                                action = error.onPress,
                                onDismissRequest = onDismissRequest
                            )
                        }
                    }
                    // Screen errors ignore showErrorDialog; any other presentation value renders
                    // nothing.
                    UIError.Presentation.Screen -> {
                        ErrorScreen(onRetry = error.onPress)
                    }
                    else -> {}
                }
            }
        }
    }
}
