/*
 * Loads one order's details and e-gift-card editing state and exposes both through a single state
 * flow. Construction dispatches a refresh, which starts a job collecting the secondary config
 * view, and each config it emits reloads the order and rebuilds its grouped consignments and
 * unconsigned entries. UI actions enter through dispatch, and each one runs in its own coroutine.
 * An e-gift-card edit takes the order code and entry number from the loaded data, calls the
 * e-gift-card repository, closes the sheet and then dispatches a refresh.
 */
package com.pelnevan.customer.ui.tab.account.orderdetails.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.Status
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.egiftcard.EGiftCardRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ext.ignoreErrors
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.getAssociatedEntries
import com.pelnevan.customer.common.utils.getEngravingEntries
import com.pelnevan.customer.common.utils.getGiftWrapEntry

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OrderDetailViewModel(
    private val orderCode: String,
    private val orderHistoryRepository: OrderHistoryRepository,
    private val configRepository: ConfigRepository,
    private val eGiftCardRepository: EGiftCardRepository
) : ViewModel() {

    /**
     * Holds the config-collecting job so a new refresh can cancel it first; without this, two
     * collectors would both write the order state.
     */
    private var orderJob: Job? = null
    private val mutableUiState = MutableStateFlow(OrderDetailUIState())
    internal val uiState = mutableUiState.asStateFlow()

    init {
        // Loading starts at construction, so the screen shows data without sending its own first
        // refresh.
        dispatch(action = OrderDetailAction.Refresh)
    }

    private fun groupConsignmentsByStatus(
        orderDetail: OrderDetail?,
        config: ConfigurationEngraving?
    ): Map<Status, ConsignmentData> {
        // Merges consignments that share a status into one map key. For example, two SHIPPED
        // consignments with entries [a] and [b, c] become SHIPPED → [a, b, c]. A null order or
        // null consignment list gives an empty map.
        return orderDetail?.consignments?.fold(mutableMapOf()) { acc, consignment ->
            val entries = consignment.entries?.mapNotNull {
                // Consignment entries without an orderEntry are dropped, and a missing quantity
                // becomes 0.
                it.orderEntry?.let { orderEntry ->
                    OrderDetailsEntry(
                        orderEntry = orderEntry,
                        quantity = it.quantity ?: 0,
                        associatedEntries = orderEntry.getAssociatedEntries(config)
                    )
                }
            } ?: emptyList()
            // A null status, or a name that matches no Status constant, throws here and fails the
            // whole order load.
            val status = Status.valueOf(requireNotNull(consignment.status))
            // When statuses repeat, the later consignment's trackingUrl replaces the earlier one,
            // while the entries add up.
            acc[status] =
                ConsignmentData(
                    entries = (acc[status]?.let { oldEntries -> oldEntries.entries.plus(entries) }
                        ?: entries),
                    trackingUrl = consignment.trackingUrl
                )
            acc
        } ?: mutableMapOf()
    }

    private fun toEntryItemsList(
        entries: List<OrderEntry>,
        configuration: ConfigurationEngraving?
    ): List<OrderDetailsEntry> = entries.map {
        // Unconsigned entries build their associated entries from the gift-wrap entry plus the
        // engraving entries, not from getAssociatedEntries as consignment entries do.
        OrderDetailsEntry(
            orderEntry = it,
            quantity = it.quantity ?: 0,
            associatedEntries = listOfNotNull(
                it.getGiftWrapEntry()
            ) + it.getEngravingEntries(configuration)
        )
    }

    internal fun dispatch(action: OrderDetailAction) {
        // Each call launches a separate coroutine and returns at once, so callers never wait for
        // the action to finish.
        viewModelScope.launchSafe {
            when (action) {
                OrderDetailAction.Refresh -> loadOrder()
                OrderDetailAction.Dismiss -> updateSelectedEntry(entry = null)
                is OrderDetailAction.OpenEGiftCardUpdateSheet -> updateSelectedEntry(
                    entry = action.orderEntry
                )

                // Retry only resets the data with nonNullSuccess and clears asyncAction; it does
                // not reload the order.
                OrderDetailAction.Retry -> resetState()
                is OrderDetailAction.EditEGiftCard -> updateEGiftCard(
                    productCode = action.productCode,
                    parameters = action.parameters
                )
            }
        }
    }

    private fun loadOrder() {
        ignoreErrors { orderJob?.cancel() }
        orderJob = viewModelScope.launchSafe {
            // collect suspends for as long as the flow keeps emitting, so every new config
            // triggers a full order reload using that config.
            configRepository.secondaryConfigView.collect(::loadOrderDetail)
        }
    }

    private suspend fun loadOrderDetail(config: ConfigurationEngraving?) {
        catchSuspend(
            block = {
                mutableUiState.update {
                    // Marks the current data as loading before the repository call.
                    it.copy(data = it.data.toLoading())
                }
                orderHistoryRepository
                    .getOrderDetail(orderCode = orderCode)
                    .requireNonNullOrThrow()
                    .let { orderDetail: OrderDetail ->
                        OrderDetailData(
                            code = orderDetail.code,
                            status = orderDetail.status,
                            placedDate = orderDetail.created,
                            consignmentsMap = groupConsignmentsByStatus(orderDetail, config),
                            notDeliveredEntries = toEntryItemsList(
                                entries = orderDetail.unconsignedEntries ?: emptyList(),
                                configuration = config
                            ),
                            deliveryAddress = orderDetail.deliveryAddress,
                            deliveryMethod = orderDetail.deliveryMode?.name,
                            estDelivery = orderDetail.additionalDeliveryInfo?.deliveryPromise,
                            billingAddress = orderDetail.paymentAddress,
                            paymentMode = orderDetail.paymentMode,
                            paymentInfo = orderDetail.paymentInfo,
                            orderDetail = orderDetail
                        )
                    }.let { orderDetailData ->
                        mutableUiState.update {
                            // Replaces the data only after the whole OrderDetailData is built, so
                            // a failure in grouping leaves the success value unset.
                            it.copy(
                                data = success(value = orderDetailData)
                            )
                        }
                    }
            },
            onError = { throwable ->
            mutableUiState.update {
                // The failure is shown as a full-screen error.
                it.copy(
                    data = it.data.withFailure(
                        error = throwable,
                        presentation = UIError.Presentation.Screen
                    ) {
                        // This retry relaunches the load with the config captured at failure time
                        // and runs outside orderJob, so a later refresh does not cancel it.
                        viewModelScope.launchSafe { loadOrderDetail(config = config) }
                    }
                )
            }
            }
        )
    }

    private fun updateSelectedEntry(entry: OrderEntry?) {
        mutableUiState.update {
            it.copy(eGiftCardUpdateSheet = entry)
        }
    }

    /**
     * Public as well as reachable through Retry; it clears any pending async result.
     */
    fun resetState() {
        mutableUiState.update {
            it.copy(
                data = it.data.nonNullSuccess(),
                asyncAction = UiState.Empty
            )
        }
    }

    /**
     * It needs loaded data; if none is loaded, or the order code or entry number is null, it fails
     * before the repository is called.
     */
    private suspend fun updateEGiftCard(productCode: String, parameters: Map<String, Any?>) {
        catchSuspend(
            block = {
                mutableUiState.update {
                    // Marks the edit as in progress without touching the order data shown on
                    // screen.
                    it.copy(asyncAction = UiState.Loading<Unit>())
                }
                mutableUiState.value.data.dataValue()
                    .requireNonNullOrThrow()
                    .let {
                        // The selected entry's own number, or the first entry matching the product
                        // code when none is selected; a missing number fails the update
                        it.orderDetail.code.requireNonNullOrThrow() to ((mutableUiState.value.eGiftCardUpdateSheet
                            ?.takeIf { selected -> selected.product?.code == productCode }
                            ?: it.orderDetail.entries?.firstOrNull { entry ->
                                entry.product?.code == productCode
                            })?.entryNumber.requireNonNullOrThrow())
                    }
                    .let { (orderCode, entryNumber) ->
                        eGiftCardRepository.updateEGiftCard(
                            orderCode = orderCode,
                            entryNumber = entryNumber,
                            details = parameters
                        )
                    }
                mutableUiState.update {
                    // On success, the sheet closes and the result is recorded before the refresh
                    // reloads the order with the edited card.
                    it.copy(
                        eGiftCardUpdateSheet = null,
                        asyncAction = UiState.unit()
                    )
                }
                dispatch(action = OrderDetailAction.Refresh)
            },
            onError = { throwable ->
                mutableUiState.update {
                    // A failure is stored only in asyncAction, so the sheet stays open and the
                    // loaded order stays unchanged.
                    it.copy(asyncAction = throwable.failure<Unit>())
                }
            }
        )
    }

}
