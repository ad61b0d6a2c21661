/*
 * Renders a 40dp toggle icon button that switches between a checked and an unchecked icon, and
 * cross-fades to a small spinner while an action runs. A local toggle state is seeded from the
 * caller's toggled value and flipped at once on click, so the icon reacts immediately when no
 * loading flag is given. When loading is given, the icon follows the caller's toggled value
 * instead. While loading is true, the button fades out and the progress indicator fades in within
 * the same centered box.
 */
package com.pelnevan.customer.common.ui.composables.button

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private fun getToggleValue(state: MutableState<Boolean>): Boolean = state.value
private fun setToggleValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * isToggled and setToggled go through the helpers above to the state's value. Because that value
 * is still read during composition, a flip triggers recomposition.
 */
private val MutableState<Boolean>.isToggled: Boolean
    get() = getToggleValue(this)

private fun MutableState<Boolean>.setToggled(value: Boolean) {
    setToggleValue(this, value)
}

@Composable
fun AsyncActionIconButton(
    toggled: Boolean,
    checkedIconRes: Int,
    uncheckedIconRes: Int,
    modifier: Modifier = Modifier,
    loading: Boolean? = null,
    enabled: Boolean = true,
    tint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    onToggle: () -> Unit
) {
    // Keyed on toggled, so when the caller passes a new value a fresh state replaces the old one.
    // For example, after a local flip to true, a caller value of false resets the icon to false.
    val toggleState = remember(toggled) { mutableStateOf(toggled) }

    // Both animated children are centered in the same fixed box, so they overlap during a fade
    // instead of shifting the layout.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.size(40.dp)
    ) {
        // icon button, hidden while loading
        AnimatedVisibility(
            visible = (loading == null || !loading),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Only the content color is overridden, so the disabled appearance comes from the
            // defaults.
            val iconButtonColors = IconButtonDefaults.iconButtonColors(
                contentColor = tint
            )

            // The local state is flipped before onToggle runs. When loading is non-null, this flip
            // is stored but not shown.
            IconButton(
                onClick = {
                    toggleState.setToggled(!toggleState.isToggled);onToggle()
                },
                enabled = enabled,
                colors = iconButtonColors
            ) {
                // with a loading state given, the caller's value is shown instead of the local one
                AnimatedContent(
                    targetState = if (loading != null) toggled else toggleState.isToggled,
                    label = ""
                ) { checked ->
                    Icon(
                        painter = if (checked) painterResource(checkedIconRes) else painterResource(uncheckedIconRes),
                        contentDescription = null,
                        tint = tint
                    )
                }
            }
        }

        // spinner
        AnimatedVisibility(
            visible = (loading == true),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The 22dp spinner with a 2dp stroke fits inside the 40dp box and uses the same tint
            // as the icon.
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = tint,
                strokeWidth = 2.dp
            )
        }
    }
}
