/*
 * Sets the enabled flag in the delegate's screen state with a compare-and-set retry loop, so
 * concurrent changes to other fields are kept.
 */
package com.gartetra.storeplus.ui

import com.gartetra.storeplus.ui.screenstate.ScreenState

fun updateScreenEnabled(viewModel: StorePlusViewModel, enabled: Boolean) {
        var expectedValue: ScreenState
        do {
            expectedValue = viewModel.screen.state.value
        } while (!viewModel.screen.state.compareAndSet(expectedValue, expectedValue.copy(enabled = enabled)))
    }
