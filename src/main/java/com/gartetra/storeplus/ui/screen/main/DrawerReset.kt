/*
 * Sets the tab state back to Home whenever the drawer is closed; an open drawer leaves the tab
 * unchanged.
 */
package com.gartetra.storeplus.ui.screen.main

import com.gartetra.storeplus.ui.drawer.DrawerState
import com.gartetra.storeplus.ui.state.WritableState

fun drawerReset(
    drawerState: DrawerState,
    tabState: WritableState
) {
    val isOpen = drawerState.isOpen
    if (!isOpen) {
        tabState.value = SegmentedTab.Home
    }
}
