/*
 * Calls onReset only when the given drawer state reports the drawer closed.
 */
package com.gartetra.storeplus.ui.screen.favorites

import com.gartetra.storeplus.ui.drawer.DrawerState

internal fun onDrawerClosed(state: DrawerState,onReset : () -> Unit) {
    if (!state.isOpen) {
        onReset()
    }
}
