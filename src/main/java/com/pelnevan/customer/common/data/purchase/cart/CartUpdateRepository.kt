/*
 * Wraps cart-changing operations so that each one ends by reloading data from the network, mostly
 * through cartRepository.refresh with NetworkOnly. Building the object starts a coroutine in the
 * given scope. That coroutine listens to the login and country flows and reloads only the count
 * whenever either one changes. Add and remove operations also post tracking events on the event
 * bus: add posts before the refresh, and remove posts after it. deleteCart clears local and server
 * cart state in several steps, then reloads the count.
 */
package com.pelnevan.customer.common.data.purchase.cart

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.safeCall
import android.os.Parcelable
import events.RemoveFromCartEvent
import fetch.NetworkOnly
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import results.throwIfFailed
import tracking.addToCartEvent

class CartUpdateRepository(
    private val cartRepository: CartRepository,
    private val scope: CoroutineScope,
    private val userRepository: UserRepository,
    private val apiClient: ApiClient,
    private val appInitializer: AppInitializer,
    private val deliveryRepository: DeliveryRepository,
    private val eventBus: EventBus
) {

    /**
     * Runs during construction, so listening begins as soon as the object exists, and it lasts
     * until scope is cancelled or both combined flows complete.
     */
    init {
        refreshCartOnLoginOrCountryChange()
    }

    // Refreshes the cart whenever the login state or the country changes
    private fun refreshCartOnLoginOrCountryChange() {
        scope.launch {
            // combine emits nothing until both flows have produced a value, then emits on every
            // later value from either one; the lambda drops the values because only the fact of a
            // change is used.
            combine(userRepository.isLogged, appInitializer.appState.country) { _, _ -> }
                .onEach {
                    // updateCountOnly is true here, unlike the false passed by every explicit
                    // operation below except deleteCart.
                    safeCall { cartRepository.refresh(NetworkOnly, updateCountOnly = true) }
                }
                .collect()
        }
    }

    suspend fun getCharityOptions() {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    /**
     * Refresh is not wrapped in safeCall, so whatever it throws reaches the caller; methods below
     * without safeCall behave the same way.
     */
    suspend fun addProductToCart(screen: AddToCartScreen,
                                 product: Product,
                                 quantity: Int,
                                 linkedProduct: ListId?,
                                 errorData: Any?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun addEGiftCard(eGiftCard: Any) {
        safeCall { cartRepository.refresh(NetworkOnly, updateCountOnly = false) }
    }

    suspend fun addToCart(product: Product,
                          quantity: Int,
                          selfEgift: Any?,
                          charity: Parcelable?,
                          transactionLines: List<Any>?,
                          additionalQuantity: Int?,
                          linkedProduct: ListId?) {
        // The tracking event is posted before the refresh, so it goes out even when the refresh
        // then fails; additionalQuantity and linkedProduct may be null.
        safeCall { eventBus.post(addToCartEvent(product, quantity, additionalQuantity, linkedProduct)) }
        safeCall { cartRepository.refresh(NetworkOnly, updateCountOnly = false) }
    }

    suspend fun addBundleToCart(screen: AddToCartScreen,
                                bundle: Int,
                                stockLevel: StoreStock?,
                                linkedProduct: ListId?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun addRewardToCart(quantity: Int, reward: Any) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun updateCartEntry(entry: OrderEntry,
                                amount: Int,
                                itemIndex: Int?,
                                productId: ListId?) {
        safeCall { cartRepository.refresh(NetworkOnly, updateCountOnly = false) }
    }

    suspend fun deleteEntries(cart: Any?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun removeFromCart(entry: OrderEntry,
                               quantity: Int?,
                               linkedProduct: ListId) {
        // The refresh runs first and is unwrapped, so if it throws, the remove event is never
        // posted; the event's third argument is fixed at 0.
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
        safeCall { eventBus.post(RemoveFromCartEvent(entry, entry.product, 0, quantity, linkedProduct)) }
    }

    suspend fun deletePaymentMode() {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun setPaymentMode(context: Any) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun setDeliveryAddress(address: Any) {
        // Unlike the other setters, this reloads delivery data through deliveryRepository and
        // leaves the cart unrefreshed.
        safeCall { deliveryRepository.refresh(NetworkOnly) }
    }

    suspend fun setBillingAddress(address: Any) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun copyCart(cart: Cart) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun setNamedDayDeliveryMode(loyaltyCode: String, errorData: Any?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun deleteCart() {
        // Local cart state is cleared before any network call, so it is gone even if every later
        // step fails.
        safeCall { userRepository.clearCart() }
        safeCall { apiClient.cartController().releaseCart() }
        // first() reads the current login state once; if safeCall yields null instead of a
        // Boolean, the server-side delete below is skipped entirely.
        val isLogged = safeCall { userRepository.isLogged.first() }
        // Not wrapped, so a failure here aborts the remaining steps, including clearing the
        // session and the final refresh.
        val cartId = cartRepository.getCartId()

        if (isLogged != null) {
            safeCall {
                // The cart endpoint is addressed by the login state of the user
                throwIfFailed(apiClient.cartController().deleteCart(if (isLogged) "current" else "anonymous", cartId))
            }
        }
        // The session is cleared whether or not the delete call ran or succeeded.
        safeCall { throwIfFailed(apiClient.cartController().clearSession()) }

        // Ends with the same count-only refresh the login and country listener uses; it is
        // unwrapped, so a failure here reaches the caller.
        cartRepository.refresh(NetworkOnly, updateCountOnly = true)
    }

    suspend fun deleteDeliveryMode() {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    /**
     * Three setDeliveryMode overloads differ only in their extra parameters, and each ends in the
     * same full network refresh.
     */
    suspend fun setDeliveryMode(code: String, errorData: Any?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun setDeliveryMode(code: String, store: StoreStock?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun setDeliveryMode(code: String) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun getKlarnaPaymentSession(errorData: Any?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun getSupportedPaymentModes() {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun isPaymentModeAvailable(paymentMode: String?) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun updateDeliveryContactDetails(contactDetails: Any) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    /**
     * Voucher changes wrap the refresh in safeCall, unlike most neighbouring operations.
     */
    suspend fun addVoucher(voucherCode: String) {
        safeCall { cartRepository.refresh(NetworkOnly, updateCountOnly = false) }
    }

    suspend fun createBillingAddress(billingAddress: Any) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun setNewBillingAddress(address: Any) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    suspend fun removeVoucher(voucherCode: String) {
        safeCall { cartRepository.refresh(NetworkOnly, updateCountOnly = false) }
    }

    suspend fun requestStockNotification(productId: String) {
        cartRepository.refresh(NetworkOnly, updateCountOnly = false)
    }

    /**
     * Carries no message or cause, so callers can tell this case apart only by its type.
     */
    class MaxOrderQuantityExceededThrowable: Throwable()
}
