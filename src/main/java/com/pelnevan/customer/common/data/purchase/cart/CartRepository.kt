package com.pelnevan.customer.common.data.purchase.cart

import android.net.Uri
import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.user.Principal
import com.gartetra.asw.consumer2.network.model.user.VipReward
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.controller.CartController
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.stock.StockRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productPositionEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productSlotEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The shopper's cart: its last loaded state and the edits made to it. Every edit goes to the
 * cart endpoints and is followed by a reload, so cartState always shows the server's cart.
 */
class CartRepository(
    val userRepository: UserRepository,
    private val apiManager: ApiManager,
    private val configRepository: ConfigRepository,
    val deliveryRepository: DeliveryRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val orderRepository: OrderRepository,
) {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    val cartState = MutableStateFlow<UiState<Cart>>(UiState.Empty)

    val cartController: CartController
        get() = apiManager.cartController

    /**
     * A guest's contact details, held here until the guest delivery address is sent with them.
     */
    internal var pendingContactDetails: Map<String, Any?>? = null

    internal val currentUserAddress: Address?
        get() = pendingContactDetails?.let { addressFromMap(it) }

    init {
        refreshCartOnLoginOrCountryChange()
    }

    // Reloads the cart from the remote source whenever the login state or the selected country changes.
    private fun refreshCartOnLoginOrCountryChange() {
        scope.launch {
            // combine fires only after both flows have emitted once, then on every later change of
            // either; the values are discarded.
            combine(
                userRepository.sharedAuthFlow,
                configRepository.localeFlow
            ) { _: Boolean, _: SupportedEnvironment? -> }
                .onEach { catchSuspendIgnoring { fetchCart(true) } }
                .collect()
        }
    }

    /**
     * The cart from the chosen source: Idle the loaded cart else the server's, Loading only the
     * loaded one, Success the server's, Failure the server's with an earlier e-gift card cart
     * merged into it.
     */
    suspend fun fetchCart(source: DataSource): Cart? = when (source) {
        DataSource.Idle -> cartState.value.valueOrNull() ?: fetchCart(false)
        DataSource.Loading -> cartState.value.valueOrNull()
        DataSource.Success -> fetchCart(false)
        DataSource.Failure -> fetchCart(true)
    }

    suspend fun addToCart(product: Product, quantity: Int = 1, listId: ListId? = null, position: Int? = null): Cart? {
        cartController.addToCart(OrderEntry(product = Product(code = product.defaultSkuOrCode), quantity = quantity))
            .unwrapOrThrow()
        catchSuspendIgnoring { onQuantityChanged(product, quantity, 0, listId, position) }
        return fetchCart(DataSource.Success)
    }

    /**
     * Adds an e-gift card from the values of its form (amount, recipient, message, ...).
     */
    suspend fun addToCart(eGiftCard: Map<String, Any?>): Cart? {
        cartController.addEGiftCard(eGiftCard.filterValues { it != null }.mapValues { "${it.value}" }, needCreation = true)
            .unwrapOrThrow()
        return fetchCart(DataSource.Success)
    }

    /**
     * Adds a product whose entry carries configuration (gift wrap, engraving), trying the add
     * again up to retries more times when it fails.
     */
    suspend fun addProductToCart(
        product: Product?,
        retries: Int,
        retryOn403: Boolean?,
        configurationInfos: List<ConfigurationInfo>,
        quantity: Int?,
        source: ListId?,
    ): Cart? {
        val entry = OrderEntry(
            product = Product(code = product?.defaultSkuOrCode),
            quantity = quantity ?: 1,
            configurationInfos = configurationInfos,
        )
        var response = cartController.addToCart(entry)
        var attemptsLeft = retries
        while (!response.isSuccessful && attemptsLeft > 0 &&
            (retryOn403 != false || !cartController.isForbidden(response))
        ) {
            attemptsLeft--
            response = cartController.addToCart(entry)
        }
        response.unwrapOrThrow()
        if (product != null) catchSuspendIgnoring { onQuantityChanged(product, quantity ?: 1, 0, source, null) }
        return fetchCart(DataSource.Success)
    }

    /**
     * The configuration of an entry that hangs from another cart entry, such as a gift wrap.
     */
    fun buildEntries(basketId: String?, parentEntryId: String?, message: String? = null): List<ConfigurationInfo> = listOfNotNull(
        basketId?.let { ConfigurationInfo(configurationLabel = "basketId", configurationValue = it) },
        parentEntryId?.let { ConfigurationInfo(configurationLabel = "parentEntryId", configurationValue = it) },
        message?.let { ConfigurationInfo(configurationLabel = "giftOptionMessage", configurationValue = it) },
    )

    /**
     * The configuration of an entry's personalisation, such as an engraving: its values (the
     * engraving's lines) under the label, with the code of the product it is charged as.
     */
    fun buildConfigurationInfos(
        code: String,
        configurationInfoType: String,
        list: List<String>,
        configurationLabel: String,
    ): List<ConfigurationInfo> = listOf(
        ConfigurationInfo(configurationLabel = configurationLabel, configurationValue = code, configurationValues = list, configuratorType = configurationInfoType)
    )

    /**
     * Sets an entry's quantity; zero removes the entry.
     */
    suspend fun updateEntry(entry: OrderEntry, quantity: Int, listId: ListId? = null): Cart? {
        val oldQuantity = entry.quantity ?: 0
        if (quantity == 0) {
            cartController.deleteEntry(entry).unwrapOrThrow()
        } else {
            cartController.updateEntry(entry.copy().also { it.quantity = quantity }).unwrapOrThrow()
        }
        entry.product?.let { product ->
            catchSuspendIgnoring { onQuantityChanged(product, quantity, oldQuantity, listId, null) }
        }
        return fetchCart(DataSource.Success)
    }

    suspend fun removeFromCart(product: Product, quantity: Int?, listId: ListId?) = run {
        // If removal throws, the quantity change is never reported.
        cartController.deleteEntriesByProductCode(listOfNotNull(product.defaultSkuOrCode)).unwrapOrThrow()
        // A removal is reported as a change to zero items.
        catchSuspendIgnoring { onQuantityChanged(product, 0, quantity, listId, null) }
    }

    /**
     * Tracks the change as an add or a removal of the difference, then reloads the cart.
     */
    private suspend fun onQuantityChanged(
        product: Product,
        newQuantity: Int,
        oldQuantity: Int?,
        listId: ListId?,
        position: Int?,
    ) {
        val difference = newQuantity - (oldQuantity ?: 0)
        val itemListId = listId ?: ListId.Cart
        when {
            difference > 0 -> analyticsRepository.trackEvent(
                AnalyticsEvent.productPositionEvent(product, difference, position, itemListId)
            )
            difference < 0 -> analyticsRepository.trackEvent(
                AnalyticsEvent.productSlotEvent(product, -difference, position, itemListId)
            )
        }
        fetchCart(DataSource.Success)
    }

    /**
     * Asks to be told when the product is back in stock (a product interest of the user).
     */
    suspend fun notifyWhenInStock(productCode: String) =
        StockRepository(apiManager).requestStockNotification(productCode)

    suspend fun addVoucher(voucherCode: String) = run {
        cartController.addVoucher(voucherCode).unwrapOrThrow()
        catchSuspendIgnoring { fetchCart(DataSource.Success) }
    }

    suspend fun removeVoucher(voucherCode: String) = run {
        cartController.deleteVoucher(voucherCode).unwrapOrThrow()
        catchSuspendIgnoring { fetchCart(DataSource.Success) }
    }

    suspend fun setDeliveryAddress(addressId: String) =
        cartController.setDeliveryAddress(addressId).toCartResult().also {
            // Delivery modes are refetched after the address is set; also returns the service
            // result, not the refetch.
            catchSuspendIgnoring { deliveryRepository.fetchBySource(DataSource.Success) }
        }

    suspend fun setDeliveryMode(deliveryModeId: String): CartResult =
        cartController.setDeliveryModeDetailed(deliveryModeId).toCartResult()

    /**
     * Collection at a pickup store: the delivery mode with the store, by its name, as the pickup
     * store.
     */
    suspend fun setCollectionPointByName(deliveryModeId: String, storeName: String): CartResult =
        cartController.setDeliveryModeDetailed(deliveryModeId, storeId = Uri.encode(storeName)).toCartResult()

    suspend fun setCollectionPointByStock(deliveryModeId: String, store: StoreStock): CartResult =
        setCollectionPointByName(deliveryModeId, store.name.orEmpty())

    /**
     * Removes the cart's entries of these products.
     */
    suspend fun removeEntries(productCodes: List<String>): CartResult =
        cartController.deleteEntriesByProductCode(productCodes).toCartResult()

    suspend fun setPaymentMode(paymentModeId: String): CartResult =
        cartController.setPaymentMode(paymentModeId).toCartResult()

    /**
     * Adds a VIP reward, paid with points, as an entry of its reward product (rewardCode); the
     * server adds to the reward's entry when it is already in the cart (isInCart). Written from
     * its caller, the VIP reward detail screen's ViewModel.
     */
    suspend fun addVipRewardToCart(quantity: Int, rewardCode: String, isInCart: Boolean): CartResult =
        cartController.addToCart(
            OrderEntry(product = Product(code = rewardCode), quantity = quantity, vipReward = VipReward(rewardCode = rewardCode))
        ).toCartResult()

    /**
     * Deletes the cart on the server, forgets the loaded one and loads the new one as at start.
     */
    suspend fun clearCart() {
        cartController.deleteCart().unwrapOrThrow()
        pendingContactDetails = null
        cartState.value = UiState.Empty
        catchSuspendIgnoring { fetchCart(true) }
    }

    /**
     * The cart with the held guest contact details shown as its guest address.
     */
    internal fun withPendingContactDetails(cart: Cart): Cart {
        val pending = pendingContactDetails ?: return cart
        val guestAddress = addressFromMap(cart.user?.guestAddress?.addressToMap().orEmpty() + pending)
        val user = cart.user?.copy(guestAddress = guestAddress) ?: Principal(guestAddress, null, null, null)
        return cart.copy(user = user)
    }

    internal fun persistCurrentUserAddress(cart: Cart): Cart = withPendingContactDetails(cart)

    /**
     * Outcome of a cart change: a success, or a failure carrying what went wrong.
     */
    sealed class CartResult {
        sealed class Success : CartResult() {
            companion object {
                fun create(): Success = CartSuccess(null)
            }
        }

        class CartSuccess(val cart: Cart?) : Success()

        sealed class Failure : CartResult() {
            open class CartFailure(val error: String? = null) : Failure()

            class Generic : CartFailure()

            class Error(val error: ApiResponseWrapper<*>) : Failure()

            class Empty : Failure()
        }

        companion object {
            fun success(): CartResult = Success.create()
        }
    }
}
