package com.pelnevan.customer.common.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope

import com.pelnevan.customer.common.ui.composables.async.ErrorAlertDialog
import com.pelnevan.customer.common.ui.composables.async.ErrorScreen
import com.pelnevan.customer.common.utils.UiError

/**
 * The composition local source for UI state observed by [FeedbackContainer]. It holds no source unless one is
 * provided through [UiStateSourceProvider].
 */
internal val LocalUiStateSource: ProvidableCompositionLocal<StateHolder?> =
    compositionLocalOf {
        // The null default makes FeedbackContainer show content unchanged when no
        // UiStateSourceProvider is above it.
        null
    }

/**
 * Provides [source] as the [LocalUiStateSource] for [content].
 */
@Composable
fun UiStateSourceProvider(
    source: StateHolder,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalUiStateSource provides source, content = content)
}

/**
 * [StateHolder] aware composable that shows the loading and error state of the [LocalUiStateSource] around [content].
 *
 * @param showProgress whether [content] is hidden while loading
 * @param errorMessage the message shown in the error dialog
 * @param shouldShowDialog whether an error is shown as a dialog
 */
@Composable
fun FeedbackContainer(
    modifier: Modifier = Modifier,
    showProgress: Boolean = false,
    errorMessage: @Composable (UiError) -> String = { it.text() },
    shouldShowDialog: (UiError) -> Boolean = { true },
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val source = LocalUiStateSource.current
        // With no provided source there is no state to observe, so content is shown as is, with no
        // progress or error handling.
        if (source == null) {
            content()
        } else {
            val uiState by source.state.collectAsStateWithLifecycle()

            // UI surface blocking error
            var content = content
            val uiError = uiState.error
            if (uiError != null && uiError.presentation == UiError.Presentation.Screen) {
                content = {
                    ErrorScreen(
                        onRetry = uiError.retry,
                    )
                }
            }

            if (showProgress) {
                ProgressAnimatedVisibility(
                    visible = !uiState.hasError(),
                ) {
                    // The lambda runs in AnimatedVisibilityScope, so the enclosing BoxScope has to
                    // be passed explicitly as the receiver.
                    content(this@Box)
                }
            } else {
                content()
            }
            // Its visibility is the opposite of content's, so when showProgress is true the two
            // cross-fade.
            ProgressIndicator(
                visible = uiState.hasError(),
            )

            // No dialog is shown while hasError() is true. Screen errors fall through to Unit
            // because ErrorScreen already shows them.
            if (uiError != null && !uiState.hasError()) {
                when (uiError.presentation) {
                    UiError.Presentation.ModalDialog -> {
                        if (shouldShowDialog(uiError)) {
                            // The dialog stays while the state holds this error. Dismissing it
                            // only refreshes the source, which clears the error.
                            ErrorAlertDialog(
                                message = errorMessage(uiError),
                                onDismissRequest = source::refresh,
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}

@Composable
private fun ProgressAnimatedVisibility(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // It is remembered so recompositions reuse one 200 ms spec for both the fade in and the fade
    // out.
    val animationSpec = remember { tween<Float>(durationMillis = 200) }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = animationSpec),
        exit = fadeOut(animationSpec = animationSpec),
        content = content,
    )
}

@Composable
private fun ProgressIndicator(visible: Boolean) {
    // This reuses the same 200 ms fade, so the indicator and the content animate in step.
    ProgressAnimatedVisibility(visible) {
        CircularProgressIndicator()
    }
}

/**
 * Provides this view model's state as the [LocalUiStateSource] for [content], so a
 * [FeedbackContainer] inside shows its progress and errors.
 */
@Composable
fun ViewModel.HandleBaseUiState(content: @Composable () -> Unit) {
    UiStateSourceProvider(this as StateHolder, content)
}

/**
 * Combines this view model's own state source with [otherSource].
 */
fun ViewModel.combineUiStateSources(
    otherSource: StateHolder,
): StateHolder = CombinedUiStateSource(viewModelScope, this as StateHolder, otherSource)
