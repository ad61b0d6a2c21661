/*
 * Sets the shared bottom bar visibility flag from the composition local after each successful
 * composition. When both are composed, whichever effect runs last decides.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import com.pelnevan.customer.ui.main.ui.LocalBottomBarVisibilityState

@Composable
fun HideBottomBar() {
    val bottomBarState = LocalBottomBarVisibilityState.current

    SideEffect {
        bottomBarState.value = false
    }
}

@Composable
fun ShowBottomBar() {
    val bottomBarState = LocalBottomBarVisibilityState.current

    SideEffect {
        bottomBarState.value = true
    }
}
