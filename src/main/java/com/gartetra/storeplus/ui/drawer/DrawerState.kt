package com.gartetra.storeplus.ui.drawer

/**
 * Whether the Store+ side drawer is open.
 */
class DrawerState(var isOpen: Boolean = false)
