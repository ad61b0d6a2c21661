/*
 * Reads the signed-in user's order history, filtered by statuses taken from config. A Paging
 * source loads it page by page, and a background fetch publishes the newest order's details
 * through state. fetchLatestOrderDetail stops early when the user is not authenticated or has no
 * orders. getOrderDetail throws on failure, while requestOrderDetail returns the raw response
 * wrapper.
 */
package com.pelnevan.customer.common.data.order

import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.order.OrderHistory
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.controller.OrderController
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.RepositoryException
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.user.UserRepository
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderHistoryRepository(
    private val apiManager: ApiManager,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later fetches can still
     * run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val mutableState = MutableStateFlow(LatestOrderDetailsState())
    val state: StateFlow<LatestOrderDetailsState> = mutableState.asStateFlow()

    /**
     * This is a getter, so the controller is read from apiManager on every use.
     */
    private val orderController: OrderController get() = apiManager.orderController

    /**
     * Paging needs a fresh source after invalidation, so each call builds a new one.
     */
    fun getPagingSource(): OrderHistoryPagingSource = OrderHistoryPagingSource()

    fun fetchLatestOrderDetail() {
        scope.launch {
            // Only the first emission is checked. False, or a flow that completes empty (null),
            // skips the fetch and leaves the state untouched.
            if (userRepository.sharedAuthFlow.firstOrNull() != true) {
                return@launch
            }
            // Get order history
            val response = getOrderHistory(page = 0, pageSize = 1)
            // Check if latest order was found
            val order = response.body?.orders?.firstOrNull() ?: run {
                // With no orders, only isInProgress is cleared, so any earlier error or detail
                // stays in the state.
                mutableState.update { it.copy(isInProgress = false) }
                return@launch
            }
            // Fetch latest order details
            val orderDetailsResponse = requestOrderDetail(order.code ?: "")
            // Update state
            mutableState.update { state ->
                state.copy(
                    isInProgress = false,
                    error = orderDetailsResponse.errorMessage,
                    orderDetail = orderDetailsResponse.body
                )
            }
        }
    }

    /**
     * Unwraps the response, so a failed request surfaces as an exception instead of an error
     * message in a wrapper.
     */
    suspend fun getOrderDetail(orderCode: String): OrderDetail? {
        return orderController.getUserOrderDetail(orderCode).unwrapOrThrow()
    }

    suspend fun requestOrderDetail(orderCode: String): ApiResponseWrapper<OrderDetail> {
        return orderController.getUserOrderDetail(orderCode)
    }

    /**
     * Gets a page of the user's order history, filtered by the configured available statuses
     *
     * @param page Page offset based on pageSize
     * @param pageSize Changes the size of the page response
     */
    suspend fun getOrderHistory(
        page: Int = 0,
        pageSize: Int = 20,
    ): ApiResponseWrapper<OrderHistory> {
        // The configured status string is passed through unchanged as the request's type filter.
        val statuses = configRepository.getString(AppConfigKey.OrderHistoryAvailableStatuses)
        // page is sent as offset, so the offset counts pages of pageSize rather than single
        // orders.
        return orderController.getUserOrderHistory(
            fields = FieldsRequested.FULL,
            offset = page,
            pageSize = pageSize,
            type = statuses
        )
    }

    inner class OrderHistoryPagingSource : PagingSource<Int, Order>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
            // The size Paging requests for this load is forwarded unchanged as pageSize.
            val pageSize = params.loadSize
            // A null key marks the first load, which starts at page 0.
            val page = params.key ?: 0
            // Fetch the requested page of order history
            val response = this@OrderHistoryRepository.getOrderHistory(page, pageSize)
            // Only succeed if actually successful
            if (response.isSuccessful) {
                // Determine results
                val orders = response.body?.orders.orEmpty()
                // Example with pageSize 20 at page 2: 20 orders give prevKey 1 and nextKey 3,
                // while 7 orders give nextKey null, which ends the list.
                return LoadResult.Page(
                    data = orders,
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (orders.size < pageSize) null else page + 1
                )
            } else {
                // An unsuccessful response becomes a load error carrying the response's error
                // message, which Paging reports through its load state.
                return LoadResult.Error(
                    RepositoryException(message = response.errorMessage)
                )
            }
        }

        /**
         * Always 0, so a refresh reloads from the first page whatever position the user had
         * reached.
         */
        override fun getRefreshKey(state: PagingState<Int, Order>): Int? = 0

    }

}
