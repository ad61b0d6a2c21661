/*
 * Drives the order confirmation screen: loading starts on creation and fetches the order, the
 * engraving configuration and a referral share link concurrently, then publishes them together in
 * one UI state. Screen actions come in through dispatch and are launched on viewModelScope through
 * launchSafe. Guests read the order from the current order repository state, while logged-in users
 * fetch it from order history by orderId. Opening the referral share first hides the pop-up, then
 * emits a one-off event on events for the screen to act on.
 */
package com.pelnevan.customer.ui.tab.cart.payment.confirmation.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.order.OrderHistoryRepository
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UIEvent
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.wrapEvent
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.order.toOrder
import com.pelnevan.customer.common.entities.referral.ReferralShare
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchToNullSuspend
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.getAssociatedEntries
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class CartOrderConfirmationViewModel(
    private val orderId: String?,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val orderHistoryRepository: OrderHistoryRepository,
    private val orderRepository: OrderRepository,
    private val referralRepository: ReferralRepository
) : ViewModel() {
    private val mutableState =
        MutableStateFlow(CartOrderConfirmationUIState())
    val state = mutableState.asStateFlow()

    /**
     * A replay of one lets a collector that subscribes after the emission still receive the latest
     * referral event.
     */
    private val mutableEvents = MutableSharedFlow<UIEvent<ReferralAction>>(replay = 1)
    val events = mutableEvents.asSharedFlow()

    init {
        // Dispatching GetData here starts loading as soon as the view model exists, with no call
        // needed from the screen.
        dispatch(ConfirmationAction.GetData)
    }

    fun dispatch(action: ConfirmationAction) {
        viewModelScope.launchSafe {
            when (action) {
                ConfirmationAction.GetData -> {
                    getOrderData()
                }

                ConfirmationAction.DismissReferralPopUp -> {
                    dismissReferralPopUp()
                }
                ConfirmationAction.OpenReferralShare -> {
                    referralShare()
                }
            }
        }
    }

    /**
     * Applies the block to the state value read at call time and emits the result. Each update in
     * this class goes through here.
     */
    private suspend fun updateState(block: suspend (CartOrderConfirmationUIState) -> CartOrderConfirmationUIState) {
        mutableState.emit(block(mutableState.value))
    }

    private suspend fun dismissReferralPopUp() {
        updateState {
            it.copy(
                referralSharePopUp = false
            )
        }
    }

    /**
     * Sets Loading, then runs the three lookups as async children of coroutineScope, so a failure
     * in one cancels the others and reaches the error block.
     */
    private suspend fun getOrderData() {
        catchSuspend<Unit>({
            coroutineScope {
                updateState {
                    it.copy(data = UiState.Loading())
                }

                val isUserLoggedIn = userRepository.sharedAuthFlow.first()

                val order = async {
                    // Guests take the order held in the order repository state. Logged-in users
                    // need a non-null orderId to fetch the order detail from history, which is
                    // then mapped with toOrder. Null values are passed to requireNonNullOrThrow.
                    if (!isUserLoggedIn) orderRepository.state.value.valueOrNull()?.order.requireNonNullOrThrow()
                    else orderHistoryRepository.getOrderDetail(orderId.requireNonNullOrThrow())
                        .requireNonNullOrThrow().toOrder()
                }

                val engravingConfiguration = async {
                    configRepository.secondaryConfigView.value
                }

                // Starts only once the order is loaded and is wrapped in catchToNullSuspend, so
                // the referral share stored in state can be null.
                val referralShare = async {
                    catchToNullSuspend {
                        getReferralShareLink(order.await())
                    }
                }

                val orderModel = order.await()
                // Each order entry is paired with its associated entries, which are derived from
                // the awaited engraving configuration. A null entries list gives an empty summary.
                val entries = order.await().entries.orEmpty().map { orderEntry ->
                    CartOrderSummaryEntries(
                        orderEntry = orderEntry,
                        associatedEntries = orderEntry.getAssociatedEntries(engravingConfiguration.await())
                    )
                }

                val data = CartOrderConfirmationData(
                    entries = entries,
                    order = orderModel,
                    isLoggedIn = isUserLoggedIn
                )

                // Data and referral share are emitted in a single update, so success becomes
                // visible only after the referral lookup has also finished.
                updateState {
                    it.copy(
                        data = success(data),
                        referralShare = referralShare.await()
                    )
                }
            }
        }, { error ->
            updateState {
                // The failure carries a screen-level presentation whose handler dispatches GetData
                // again, which lets the user retry the whole load.
                it.copy(
                    data = error.failure(
                        presentation = UIError.Presentation.Screen,
                        handler = { dispatch(ConfirmationAction.GetData) }
                    )
                )
            }
        })
    }

    /**
     * Guests are identified by the order's delivery address. Logged-in users are identified by
     * their profile, with uid passed as the email and customerId as the identifier. Any missing
     * field is sent as an empty string.
     */
    private suspend fun getReferralShareLink(it: Order): ReferralShare {
        return if (userRepository.awaitUserAuthentication().not()) {
            referralRepository.getShareLink(
                email = it.deliveryAddress?.email.orEmpty(),
                title = it.deliveryAddress?.title.orEmpty(),
                firstName = it.deliveryAddress?.firstName.orEmpty(),
                surname = it.deliveryAddress?.lastName.orEmpty(),
                uniqueIdentifier = it.deliveryAddress?.id.orEmpty()
            )
        } else {
            val user = userRepository.getUser(DataSource.Idle).requireNonNullOrThrow()
            referralRepository.getShareLink(
                email = user.uid.orEmpty(),
                title = user.title.orEmpty(),
                firstName = user.firstName.orEmpty(),
                surname = user.lastName.orEmpty(),
                uniqueIdentifier = user.customerId.orEmpty()
            )
        }
    }

    private suspend fun referralShare() {
        // With a share link in state, the pop-up is hidden and the event is emitted 500 ms later.
        // Without a link, only the pop-up is hidden.
        state.value.referralShare?.let {
            dismissReferralPopUp()
            delay(500)
            mutableEvents.emit(
                wrapEvent(ReferralAction.OpenReferralShare(referralShare = it))
            )
        } ?: kotlin.run { dismissReferralPopUp() }
    }

}
