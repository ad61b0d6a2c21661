package com.gartetra.storeplus.ui.screen.main

/**
 * The tabs of the Store+ main screen's segmented control.
 */
enum class SegmentedTab {
    Home,
}
