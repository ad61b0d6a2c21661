/*
 * Starts the sheet wrap flow by dispatching InitWrap built from an order entry.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.ui.personalise.ui.screens.wrap.data.WrapViewModel
import wrapcontract.InitWrap

/**
 * Here quantity goes second and orderEntry third, with the last two arguments null.
 */
private fun submitWrapSheetOrder(
    viewModel: WrapViewModel,
    message: String,
    quantity: Int?,
    orderEntry: OrderEntry,
) = viewModel.dispatch(InitWrap(message, quantity, orderEntry, null, null))
