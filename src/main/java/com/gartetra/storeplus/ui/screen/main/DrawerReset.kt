package com.gartetra.storeplus.ui.screen.main

import drawer.DrawerState
import state.WritableState

fun drawerReset(
    drawerState: DrawerState,
    tabState: WritableState
) {
    val isOpen = drawerState.isOpen
    // Whenever the drawer is not open, the tab returns to Home.
    if (!isOpen) {
        tabState.value = SegmentedTab.Home
    }
}
