package com.gartetra.storeplus.ui.screenstate

/**
 * What the Store+ screen shows of a barcode search: whether it takes input, and the search status.
 */
data class ScreenState(
    val enabled: Boolean = true,
    val status: Status = Status.Idle,
) {
    sealed interface Status {
        data object Idle : Status
        data object Loading : Status
        data class Progress(val percent: Int) : Status
        data object Success : Status
        data object NotFound : Status
        data class Error(val message: String?) : Status
    }
}
