package com.gartetra.storeplus.ui

/**
 * The Store+ in-shop application: what its barcode search reports while it runs.
 */
object ShipsApplication {
    sealed interface Event {
        data class Error(val message: String?) : Event
        data object NotFound : Event
        data class Progress(val percent: Int) : Event
        data object Searching : Event
        data object Success : Event
    }
}
