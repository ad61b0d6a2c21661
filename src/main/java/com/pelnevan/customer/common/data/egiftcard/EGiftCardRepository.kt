/*
 * Exposes the e-gift card and gift card operations on the user, cart and order controllers of
 * ApiManager as suspend calls. Each response passes through unwrapOrThrow before anything is read
 * from it.
 */
package com.pelnevan.customer.common.data.egiftcard

import com.gartetra.asw.consumer2.network.model.order.EGiftCard
import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.entities.error.AppException

class EGiftCardRepository(
    private val apiManager: ApiManager
) {

    /**
     * A null result from unwrapOrThrow, or a null giftCards list, both become an empty list.
     */
    suspend fun getEGiftCards(): List<GiftCard> =
        apiManager.userController.getGiftCards(fields = FieldsRequested.FULL)
            .unwrapOrThrow()
            ?.giftCards
            .orEmpty()

    suspend fun updateEGiftCardAmount(entryNumber: String, amount: String) {
        apiManager.cartController.updateGiftCardAmount(entryNumber, amount).unwrapOrThrow()
    }

    suspend fun updateEGiftCard(orderCode: String, entryNumber: Int, details: Map<String, Any?>) {
        // A negative entry number fails with AppException.Unknown before any request is built.
        if (entryNumber < 0) throw AppException.Unknown()
        // Each of the three keys must hold a String; a missing key or a value of any other type
        // makes its cast throw, and no request is sent.
        val request = EGiftCard(
            giftCardMessage = details["message"] as String,
            recipientEmail = details["recipientEmail"] as String,
            recipientFullName = details["recipientName"] as String,
        )
        apiManager.orderController.updateEGiftCard(
            entityId = orderCode,
            entryNumber = entryNumber,
            eGiftCard = request
        ).unwrapOrThrow()
    }

    suspend fun removeGiftCard(value: String) {
        apiManager.cartController.removeGiftCardBody(value).unwrapOrThrow()
    }

    /**
     * Unlike removeGiftCard, this returns whatever unwrapOrThrow yields.
     */
    suspend fun addGiftCard(value: String) =
        apiManager.cartController.addGiftCard(value).unwrapOrThrow()
}
