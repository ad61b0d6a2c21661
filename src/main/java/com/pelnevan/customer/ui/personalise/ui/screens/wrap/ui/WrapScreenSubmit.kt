/*
 * Starts the full-screen wrap by dispatching InitWrap with a message, config and quantity.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui

import com.pelnevan.customer.ui.personalise.ui.screens.wrap.data.WrapViewModel
import wrapconfig.WrapConfig
import wrapcontract.InitWrap

/**
 * The second and third InitWrap arguments stay null, and a null quantity is passed unchanged.
 */
private fun submitWrapConfig(
    viewModel: WrapViewModel,
    message: String,
    config: WrapConfig,
    quantity: Int?,
) = viewModel.dispatch(InitWrap(message, null, null, config, quantity))
