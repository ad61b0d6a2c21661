package com.pelnevan.customer.ui.storeplus.pip.screen

/**
 * Keeps the view model's user in sync with the user flow; never returns.
 */
internal class CollectUserAction(private val viewModel: PIPScreenViewModel) {
    suspend fun run() {
        // Each emitted user overwrites userData until the collecting coroutine is cancelled.
        viewModel.userRepository.userFlow.collect { user ->
            viewModel.userData = user
        }
    }
}
