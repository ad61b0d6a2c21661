/*
 * Wraps OutlinedTextField and passes every parameter through unchanged, adding focus handling. A
 * FocusRequester kept across recompositions is attached to the field's modifier. When autoFocus is
 * set, an effect requests focus once the field is in composition. maxLines defaults to 1 for
 * single-line fields and to no limit otherwise.
 */
package com.gartetra.widget

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The text field of the forms, cart and referral screens. With autoFocus it takes the focus when
 * it is first shown.
 */
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    readOnly: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    autoFocus: Boolean = false,
) {
    // remember keeps one requester across recompositions, so the modifier and the effect below
    // always refer to the same instance.
    val focusRequester = remember { FocusRequester() }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        label = label,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        readOnly = readOnly,
        isError = isError,
        singleLine = singleLine,
        maxLines = maxLines,
        keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation,
    )
    // LaunchedEffect(Unit) runs once while the field stays in composition. Focus is therefore
    // taken when the field first appears and is not taken back after the user moves away. The
    // effect runs after the modifier has attached the requester, which requestFocus needs.
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
