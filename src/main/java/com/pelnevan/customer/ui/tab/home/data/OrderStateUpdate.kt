package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.pelnevan.customer.common.data.order.LatestOrderDetailsState
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.AppException
import kotlinx.coroutines.flow.update

internal class OrderStateUpdate(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(orderState: LatestOrderDetailsState) {
        // Priority is loading, then error, then order detail.
        viewModel.uiState.update { currentState ->
            val orderDetailsState: UiState<OrderDetail>? = when {
                orderState.isInProgress -> UiState.Loading()
                // The order error is wrapped as an HTTP network error with no second argument.
                orderState.error != null -> failure(AppException.NetworkErrorHTTP(orderState.error, null))
                else -> orderState.orderDetail?.let { success(it) }
            }
            
            currentState.copy(
                latestOrderDetailsState = orderDetailsState ?: UiState.Empty.EMPTY
            )
        }
    }
}
