/*
 * Builds a server-side cart for buying one product in a single swipe and keeps it in step with the
 * shopper's choices. getSwipeToBuy first loads the shopper's addresses, cards and home delivery
 * modes. It then creates a cart, fills it through createSwipeCart and re-reads it, returning it
 * with the settings and the first card. selectAddress and selectDeliveryMode change that cart
 * remotely and return a copy holding the re-read cart. Every deletion goes through deleteCartFlow:
 * releaseCart waits for it, while clearCart launches it in the background when getSwipeToBuy fails
 * after the cart exists.
 */
package com.pelnevan.customer.common.data.purchase.swipetobuy

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.SwipeToBuyController
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.order.OrderRepository
import com.pelnevan.customer.common.data.purchase.card.CreditCardRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.purchase.payment.PaymentModeRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.list.unconsOrNull
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuy
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuySettings
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * One-swipe purchase: the product goes into a cart of its own, made ready with the shopper's
 * default address, first delivery mode and first saved card, so that paying is the only step left.
 */
class SwipeToBuyRepository(
    internal val addressBookRepository: AddressBookRepository,
    internal val deliveryRepository: DeliveryRepository,
    internal val creditCardRepository: CreditCardRepository,
    private val paymentModeRepository: PaymentModeRepository,
    internal val networkManager: ApiManager,
    private val configRepository: ConfigRepository,
    internal val orderRepository: OrderRepository,
    internal val userRepository: UserRepository,
) {
    /**
     * Default dispatcher with a SupervisorJob, so one failed launch does not cancel the others;
     * nothing in this class cancels the scope, so a delete started by clearCart outlives the
     * caller's coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Read from networkManager on each access rather than cached.
     */
    private val controller: SwipeToBuyController
        get() = networkManager.swipeToBuyController

    /**
     * Offered only to a signed-in shopper while the isSwipeToBuyEnabled flag is on.
     */
    suspend fun isSwipeToBuyAvailable(product: Product, userLogged: Boolean): Boolean =
        userLogged && product.defaultSkuOrCode != null &&
            (configRepository.getValue(AppConfigKey.isSwipeToBuyEnabled) as Boolean? ?: false)

    /**
     * Creates the swipe cart for the product. If preparing it fails, the cart is deleted again and
     * the failure rethrown.
     */
    suspend fun getSwipeToBuy(product: Product): SwipeToBuy {
        // Runs before the cart exists, so missing addresses, cards or delivery modes throw without
        // leaving a cart to delete.
        val settings = fetchSettings()
        // Outside the try: if creation fails or returns no cart, there is nothing to clear.
        val cart = controller.createCart("current").unwrapOrThrow().requireNonNullOrThrow()
        return try {
            swipeToBuyFlow(cart, settings, product)
        } catch (e: Throwable) {
            // Catches Throwable, so a cancellation also deletes the cart before it is rethrown;
            // rethrowAfterClear returns Nothing, which lets this branch stand as the SwipeToBuy
            // result.
            rethrowAfterClear(cart, e)
        }
    }

    /**
     * Sets the delivery address on the swipe cart and returns the SwipeToBuy with the re-read
     * cart; settings and card are carried over unchanged.
     */
    suspend fun selectAddress(address: Address, swipeToBuy: SwipeToBuy): SwipeToBuy {
        val cart = swipeToBuy.cart
        // A null cart code or address id throws before any request is sent.
        controller.setDeliveryAddress("current", cart.code.requireNonNullOrThrow(), address.id.requireNonNullOrThrow())
            .unwrapOrThrow()
        return swipeToBuy.copy(cart = fetchCart(cart))
    }

    /**
     * Same steps as selectAddress, applied to the delivery mode.
     */
    suspend fun selectDeliveryMode(deliveryMode: DeliveryMode, swipeToBuy: SwipeToBuy): SwipeToBuy {
        val cart = swipeToBuy.cart
        controller.setDeliveryMode("current", cart.code.requireNonNullOrThrow(), deliveryMode.code).unwrapOrThrow()
        return swipeToBuy.copy(cart = fetchCart(cart))
    }

    /**
     * Deletes the swipe cart the shopper walked away from.
     */
    suspend fun releaseCart(cart: Cart) = deleteCartFlow(cart)

    /**
     * The shopper's addresses, saved cards and delivery modes; each must hold at least one entry.
     */
    private suspend fun fetchSettings(): SwipeToBuySettings {
        val addressBook = fetchAddressFromSource(DataSource.Success).requireNonNullOrThrow()
        // A null card list is treated as empty and then meets the same non-empty check below.
        val cards = fetchCardsFromSource(DataSource.Success).orEmpty()
        // Only home delivery modes are kept; createSwipeCart puts the first one on the cart.
        val deliveryModes = fetchDeliveryModesFromSource(DataSource.Success)?.homeDeliveryModes.orEmpty()
        // Billing falls back to the shipping list when it is empty: no billing addresses and
        // shipping [A, B] gives billing [A, B].
        return SwipeToBuySettings(
            shippingAddresses = unconsOrNull(addressBook.shippingAddresses).requireNonNullOrThrow(),
            billingAddresses = unconsOrNull(addressBook.billingAddresses.ifEmpty { addressBook.shippingAddresses })
                .requireNonNullOrThrow(),
            cards = unconsOrNull(cards).requireNonNullOrThrow(),
            deliveryModes = unconsOrNull(deliveryModes).requireNonNullOrThrow(),
        )
    }

    /**
     * Adds the product, then the default shipping address, the first delivery mode and the card
     * payment mode.
     */
    internal suspend fun createSwipeCart(cart: Cart, settings: SwipeToBuySettings, product: Product) {
        val cartId = cart.code.requireNonNullOrThrow()
        // Always one unit, identified by defaultSkuOrCode.
        controller.addToCart(
            "current", cartId, OrderEntry(product = Product(code = product.defaultSkuOrCode), quantity = 1)
        ).unwrapOrThrow()
        // The address flagged as default wins, else the first one: shipping [A, B(default)]
        // selects B, and [A, B] selects A.
        val address = settings.shippingAddresses.elements.firstOrNull { it.defaultAddress == true }
            ?: settings.shippingAddresses.head
        controller.setDeliveryAddress("current", cartId, address.id.requireNonNullOrThrow()).unwrapOrThrow()
        controller.setDeliveryMode("current", cartId, settings.deliveryModes.head.code).unwrapOrThrow()
        // Payment modes are read with DataSource.Idle, unlike the Success source used in
        // fetchSettings.
        val paymentModes = paymentModeRepository.getPaymentModes(DataSource.Idle)
        // If no WorldPay mode or no code is found, no payment mode is set and the cart is still
        // returned without an error.
        paymentModeRepository.findPaymentMode(paymentModes, PaymentMethod.WorldPay)?.code?.let { paymentModeId ->
            controller.setPaymentMode("current", cartId, paymentModeId).unwrapOrThrow()
        }
    }

    /**
     * Only the cart's code is used; a null code or a null body throws.
     */
    internal suspend fun fetchCart(cart: Cart): Cart =
        controller.getCart("current", cart.code.requireNonNullOrThrow()).unwrapOrThrow().requireNonNullOrThrow()

    /**
     * Deletes the cart without waiting for the answer; a failed delete is ignored.
     */
    internal fun clearCart(cart: Cart) {
        // Returns at once; the caller does not wait for the delete.
        scope.launchSafe { deleteCartFlow(cart) }
    }

    /**
     * Steps run in order: the remote delete when the code is present, then the order reset, then
     * the user step, each starting after the previous one finishes.
     */
    private suspend fun deleteCartFlow(cart: Cart) {
        val controller = networkManager.swipeToBuyController
        // A null code skips the remote delete; resetting the order and refreshing the user still run.
        cart.code?.let {
            // A failed delete is handed to handleDeleteCartError.
            catchSuspend<Any>({ deleteCartFromController(controller, it) }, { handleDeleteCartError(it) })
        }
        // Runs only after the delete attempt has finished.
        orderRepository.resetState()
        catchSuspendIgnoring { clearUserAfterDeleteCart() }
    }

    private suspend fun fetchAddressFromSource(source: DataSource) =
        addressBookRepository.resolveAddress(source)

    private suspend fun fetchCardsFromSource(
        source: DataSource
    ) = creditCardRepository.fetchCardsForSource(source)

    private suspend fun fetchDeliveryModesFromSource(source: DataSource) =
        deliveryRepository.fetchBySource(source)

    /**
     * The exception reaches the caller while the delete may still be running.
     */
    private fun rethrowAfterClear(cart: Cart, e: Throwable): Nothing {
        clearCart(cart)
        throw e
    }

    private suspend fun swipeToBuyFlow(
        cart: Cart, settings: SwipeToBuySettings, product: Product
    ) = run {
        createSwipeCart(cart, settings, product)
        // Re-read so that the returned cart reflects the product, address, mode and payment set
        // above.
        val r = fetchCart(cart)
        // The first saved card is the one selected.
        val card = settings.cards.head
        SwipeToBuy(
            r,
            settings,
            card
        )
    }
}
