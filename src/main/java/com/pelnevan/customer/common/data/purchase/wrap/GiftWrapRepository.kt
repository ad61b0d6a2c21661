package com.pelnevan.customer.common.data.purchase.wrap

import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfos
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.CartController
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring

/**
 * Gift wrap repository - attaches gift options to cart entries.
 */
class GiftWrapRepository(
    private val apiManager: ApiManager,
    private val cartRepository: CartRepository
) {
    /**
     * Read from apiManager on every access rather than stored once.
     */
    private val cartController: CartController
        get() = apiManager.cartController

    /**
     * Add gift wrap to an existing cart entry.
     */
    suspend fun addGiftWrap(
        cartEntryId: Int,
        stepId: String?,
        basketId: String?,
        giftOptionId: String?,
        message: String? = null,
    ) {
        // Runs before the entries are built, so a PICKUP_EXPRESS cart is refreshed before the gift
        // option is attached.
        checkClickAndCollect()

        // Build configuration for gift option
        val cartItems = cartRepository.buildEntries(
            basketId = basketId,
            parentEntryId = giftOptionId,
            message = message,
        )

        val response = cartController.attachGiftOptionEntry(
            guid = stepId.orEmpty(),
            message = ConfigurationInfos(cartItems),
            entryNumber = cartEntryId
        )
        // Throws on a failed response, so the cart is reloaded only after the attach succeeds.
        response.unwrapOrThrow()

        // Reload the cart
        catchSuspendIgnoring {
            cartRepository.fetchCart(DataSource.Success)
        }
    }

    /**
     * Add product with gift wrap - creates a new cart entry with parentEntryId linking to gift option.
     *
     * @param product The product to add
     * @param basketId The cart ID
     * @param quantity Quantity to add
     * @param source List where product was added from
     * @param giftOptionId The gift wrap option ID
     */
    suspend fun addProductWithGiftWrapToCart(
        product: Product?,
        basketId: String?,
        quantity: Int?,
        source: ListId?,
        giftOptionId: String?,
        message: String? = null,
    ) {
        checkClickAndCollect()
        // giftOptionId becomes parentEntryId, which links the new entry to the gift option.
        val entries = cartRepository.buildEntries(
            basketId = basketId,
            parentEntryId = giftOptionId,
            message = message,
        )
        cartRepository.addProductToCart(
            product = product,
            retries = 1,
            retryOn403 = null,
            configurationInfos = entries,
            quantity = quantity,
            source = source
        )
    }

    /**
     * Remove gift wrap from a cart entry.
     */
    suspend fun removeGiftWrap(cartEntryId: Int) {
        // Removal sends an empty configuration list under the fixed step id "step_giftOptions".
        // Unlike adding, it skips the PICKUP_EXPRESS check and does not reload the cart.
        val response = cartController.attachGiftOptionEntry(
            guid = "step_giftOptions",
            message = ConfigurationInfos(emptyList()),
            entryNumber = cartEntryId
        )
        response.unwrapOrThrow()
    }

    /**
     * Refreshes and reloads the cart when its delivery mode is PICKUP_EXPRESS.
     */
    private suspend fun checkClickAndCollect() {
        val deliveryMode = cartRepository.fetchCart(
            source = DataSource.Success
        )?.deliveryMode
        // Only PICKUP_EXPRESS triggers the refresh and reload. A null cart or null delivery mode
        // skips both.
        if (deliveryMode?.type == "PICKUP_EXPRESS") {
            cartRepository.fetchCart(DataSource.Failure)
            cartRepository.fetchCart(
                source = DataSource.Success
            )
        }
    }
}
