package com.gartetra.storeplus.ui.sheet

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Store+ bottom sheet: open or closed, changed through its controller.
 */
class SheetState {
    val isOpen = MutableStateFlow(false)
    val controller = Controller()

    inner class Controller {
        fun open() {
            isOpen.value = true
        }

        fun close() {
            isOpen.value = false
        }
    }
}
