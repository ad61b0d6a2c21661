/*
 * Renders a single-line Material 3 search field whose text is owned by the caller. Every edit,
 * including the empty string sent by the clear icon, goes out through onValueChanged, and the
 * field shows only the value passed back in. One remembered interaction source is shared by the
 * indicator-line modifier and the TextField, so the underline follows the same focus and press
 * state as the field. The keyboard action key is always Search, and it calls onSearch only when
 * one is given. A private sample lambda draws an empty full-width bar.
 */
@file:JvmName("SearchBarKt")

package com.pelnevan.customer.common.ui.search.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.TextFields

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBar(
    value: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onSearch: ((KeyboardActionScope) -> Unit)? = null,
    onValueChanged: (String) -> Unit
) {
    // remember keeps one source across recompositions. A new instance on each pass would lose the
    // focus state that the indicator line reads.
    val interactionSource = remember { MutableInteractionSource() }
    // The same colors object goes to both indicatorLine and TextField, so the underline and the
    // field take their colors from one definition.
    val colors: TextFieldColors = TextFields.defaultColors
    // Bottom indicator line drawn with the search bar's colors
    val textFieldModifier: Modifier = with(TextFieldDefaults) {
        // indicatorLine is a member extension of TextFieldDefaults, which is why it sits inside
        // the with block. isError is fixed to false, so the error underline never appears.
        modifier.indicatorLine(
            enabled = enabled,
            isError = false,
            interactionSource = interactionSource,
            colors = colors
        )
    }
    // With onSearch null, KeyboardActions.Default is used and pressing Search calls no caller
    // code. With a lambda, it runs using the KeyboardActionScope passed as this.
    val keyboardActions = onSearch?.let { search ->
        KeyboardActions(onSearch = { search(this) })
    } ?: KeyboardActions.Default
    // The Search action key is set even when onSearch is null, so the key can appear with nothing
    // attached to it.
    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)

    TextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = textFieldModifier,
        enabled = enabled,
        placeholder = {
            Text(stringResource(ResourceIds.search_placeholder))
        },
        leadingIcon = {
            Icon(Icons.Rounded.Search, contentDescription = "")
        },
        trailingIcon = {
            // Clear button, shown only while there is text
            if (value.length > 0) {
                // Tapping reports "" to the caller instead of clearing anything locally. The text
                // only disappears once the caller passes back an empty value. Clipping before
                // clickable keeps the touch ripple circular.
                Icon(
                    Icons.Rounded.Close,
                    contentDescription = "",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable { onValueChanged("") }
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        colors = colors
    )
}

// Sample content: an empty, full-width search bar
private val searchBarPreviewContent: @Composable () -> Unit = {
    SearchBar(
        value = "",
        modifier = Modifier.fillMaxWidth(),
        onValueChanged = {}
    )
}
