/*
 * Runs cart operations against a remote cart service and works out, for each call, which user id
 * and cart guid to send. handleCartChoice is the hub. When the device reports a network
 * connection, it uses the pair "current"/"current". Otherwise it uses "anonymous" plus a cart guid
 * kept encrypted in CredentialsStore under encryptedKey. When a cart must exist, createOrFetchCart
 * fetches it; if the cart is missing, forbidden or has no guid, it creates one through the merge
 * call, replaces the stored guid and fetches again. Most public methods call handleCartChoice
 * first and pass its first and second values to one CartService call inside callNetwork, returning
 * that wrapper.
 */
package com.gartetra.asw.consumer2.network.network.controller

import android.content.Context
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.error.CartReasonError
import com.gartetra.asw.consumer2.network.model.error.CartTypeError
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfos
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.gartetra.asw.consumer2.network.model.order.OrderEntries
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeSlotRequest
import com.gartetra.asw.consumer2.network.model.user.GuestUser
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.network.ext.isNetworkAvailable
import com.gartetra.asw.consumer2.network.network.ext.parseApiError
import com.gartetra.asw.consumer2.network.services.CartService
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.utils.CredentialsStore

/**
 * Keeps no state of its own beyond these three values, so the encrypted guid in CredentialsStore
 * is the only thing shared between calls; encryptedKey is needed both to read it and to write it.
 */
class CartController(
    val service: CartService,
    val context: Context,
    val encryptedKey: String
) {

    /**
     * Returns the user id, the cart guid and the response of any request made, or null as the
     * third value when no request was needed. isLinking only reaches createOrFetchCart on the
     * online path; both offline paths run it with linking off.
     */
    suspend fun handleCartChoice(
        needCreation: Boolean = false,
        fields: Boolean? = null,
        fieldsRequested: FieldsRequested = FieldsRequested.FULL,
        isLinking: Boolean = false,
    ): Triple<String, String, ApiResponseWrapper<*>?> {
        if (context.isNetworkAvailable()) {
            if (!needCreation){
                // No request is made here; callers send the literal "current" as both user id and
                // cart guid.
                return Triple("current", "current", null)
            }
          // Because "current" is not blank, createOrFetchCart always fetches first. The returned
          // guid stays "current" unless isLinking is set and the fetched cart carries a real guid.
          return  createOrFetchCart(
                userId = "current",
                guid = "current",
                fields,
                fieldsRequested,
                isLinking
            )

        } else {
            // Offline path: the stored anonymous cart guid is decrypted with encryptedKey; null or
            // blank means no anonymous cart is known.
            val guid = CredentialsStore.getValue(
                context,
                "asw_consumer_key_cart_guid",
                key = encryptedKey
            )
            if (!guid.isNullOrBlank()){
                if (!needCreation){
                    // The stored guid is returned without asking the server whether that cart
                    // still exists.
                    return Triple("anonymous", guid, null)
                }
                return  createOrFetchCart(
                    userId = "anonymous",
                    guid,
                    fields,
                    fieldsRequested
                )
            }else{
                // With no stored guid, a cart is created even when needCreation is false, so every
                // offline caller ends up with a cart guid if creation succeeds.
                val response = createOrFetchCart(
                    userId = "anonymous",
                    "",
                    fields,
                    fieldsRequested,
                    false
                )
                // The guid is read again from the raw response body rather than from the second
                // value. Example: creation yields guid "g2", giving ("anonymous", "g2", wrapper);
                // if the body holds no cart, the guid is the empty string.
                val cart = response.third.response?.body() as Cart?
                val cartGuid = cart?.guid ?: ""
                return Triple("anonymous", cartGuid, response.third)

            }

        }
    }

    fun isForbidden(response: ApiResponseWrapper<*>): Boolean {
        // The error is parsed only once and cached on the wrapper, so isCartNotFound followed by
        // isForbidden on the same wrapper parses a single time. A wrapper with no raw response
        // keeps a null apiError and yields false.
        if (response.apiError == null) {
            response.apiError = response.response?.parseApiError()
        }

        // True if any listed error has the type "ForbiddenError"; a missing error list gives
        // false.
        return response.apiError?.errors?.any { error ->
            error.type == "ForbiddenError"
        } ?: false
    }

    fun isCartNotFound(response: ApiResponseWrapper<*>): Boolean {
        if (response.apiError == null) {
            response.apiError = response.response?.parseApiError()
        }
        // The type and the reason must both match on the same error entry; a cart error with any
        // other reason does not count as not found.
        return response.apiError?.errors?.any { error ->
            error.type == CartTypeError.CART_ERROR.type &&
                    error.reason == CartReasonError.NOT_FOUND.reason
        } ?: false
    }

    suspend fun mergeCart(
        userId: String,
        guid: String?,
        fieldsRequested: FieldsRequested
    ): ApiResponseWrapper<*> {
        // A null or blank guid becomes needCreation, so a cart is fetched or created only when the
        // caller has no old cart id.
        val isGuid = guid.isNullOrBlank()
        // Linking is on. Example: online with guid "abc", no request is made and the merge target
        // is "current". Online with a blank guid, the fetch of "current" replaces it with the
        // fetched cart's own guid, such as "g7". Offline, the stored or newly created anonymous
        // guid is used.
        val cartChoice = handleCartChoice(isGuid, null, FieldsRequested.FULL, true)
        return callNetwork {
            // The caller's guid, possibly null or blank, goes out as oldCartId, and the resolved
            // guid goes out as the cart to merge.
            service.mergeCart(
                userId = userId,
                oldCartId = guid,
                toMergeCartGuid = cartChoice.second,
                fields = fieldsRequested
            )
        }

    }

    /**
     * Creation uses the same service call as mergeCart; createOrFetchCart passes no old cart id
     * and leaves toMergeCartGuid null.
     */
    suspend fun createCart(
        userId: String,
        oldCartId: String? = null,
        toMergeCartGuid: String? = null,
        fields: FieldsRequested = FieldsRequested.FULL,
    ): ApiResponseWrapper<*> {
        return callNetwork {
            service.mergeCart(
                userId = userId,
                oldCartId = oldCartId,
                toMergeCartGuid = toMergeCartGuid,
                fields = fields,
            )
        }


    }

    suspend fun createOrFetchCart(
        userId: String,
        guid: String,
        fields: Boolean?,
        fieldsRequested: FieldsRequested,
        isLinking: Boolean = false
    ): Triple<String, String, ApiResponseWrapper<*>> {
        // response stays null when guid is blank, and the check below treats that the same as a
        // missing cart.
        var response: ApiResponseWrapper<*>? = null
        var cartGuid = guid
        if(cartGuid.isNotBlank()){
            response = callNetwork {
                service.fetchCartDetails(userId, guid, fields, fieldsRequested)
            }
        }
        // isCartNotFound runs first and caches the parsed error for isForbidden. Any other
        // failure, such as a server or connection error, does not create a cart and falls to the
        // else branch.
        if (response == null || isCartNotFound(response) || isForbidden(response)) {
            val createCartResponse = createCart(
                userId = userId,
                oldCartId = null,
                fields = fieldsRequested,
            )
            val cart = createCartResponse.body as Cart?
            val newGuid = cart?.guid
            // The stored guid is removed before the success check, so a failed creation leaves
            // nothing stored and the next offline call creates again.
            CredentialsStore.removeKey(context, "asw_consumer_key_cart_guid")
            if (createCartResponse.isSuccessful && newGuid != null) {


                // Online, the guid stays as passed in ("current") unless linking. Offline, the new
                // guid is stored and returned. Example: stored "g1" is not found, the new cart is
                // "g2", so "g2" is stored and ("anonymous", "g2", fetch of g2) is returned.
                if(context.isNetworkAvailable()){
                    if(isLinking){
                        cartGuid = newGuid
                    }
                }else{
                    CredentialsStore.putValue(
                        context,
                        "asw_consumer_key_cart_guid",
                        newGuid,
                        key = encryptedKey
                    )
                    cartGuid = newGuid
                }
                // The creation response is replaced by a fresh fetch so the caller gets the cart
                // with the requested fields.
                response = callNetwork {
                    service.fetchCartDetails(userId, newGuid, fields, fieldsRequested)
                }
            } else {
                // Keep the original fetch response when there was one
                response = response ?: createCartResponse
            }
        } else {
            // A failed fetch that is neither not-found nor forbidden also lands here, with a null
            // currentGuid. Offline, that returns an empty guid while the stored guid stays in
            // place.
            val currentGuid = (response.body as Cart?)?.guid
            if (context.isNetworkAvailable()) {
                if (isLinking && currentGuid != null) {
                    cartGuid = currentGuid
                }
            } else {
                cartGuid = currentGuid ?: ""
            }
        }


        // response is non-null on every branch by this point, which lets the non-null Triple type
        // hold.
        return Triple(userId, cartGuid, response)
    }


    suspend fun deleteCart(): ApiResponseWrapper<*> {
        return callNetwork {
            // Unlike the other methods, the cart is resolved inside the callNetwork block. The
            // service takes the guid first and the user id second.
            val cartChoice = handleCartChoice()
            service.deleteCart(
                cartChoice.second,
                cartChoice.first
            )
        }
    }

    /**
     * Skips handleCartChoice and uses the caller's ids in the same guid-then-user order as
     * deleteCart.
     */
    suspend fun deleteCartByCode(userId: String, guid: String): ApiResponseWrapper<*> {
        return callNetwork {
            service.deleteCart(
                guid,
                userId
            )
        }



    }

    suspend fun getCurrentCart(
        fields: Boolean? = null,
        fieldsRequested: FieldsRequested = FieldsRequested.FULL,
    ): ApiResponseWrapper<*> {
        // With needCreation true, every branch of handleCartChoice returns a non-null response, so
        // the !! holds; the result is the fetch response or the failed creation response.
        return handleCartChoice(true, fields, fieldsRequested).third!!

    }

    suspend fun getDeliveryModes(
        fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT,
        countryIsoCode: String? = null,
    ): ApiResponseWrapper<*> {
        // With the default needCreation false, no request comes before this call when online or
        // when a guid is stored. Offline without a stored guid, a cart is still created first. The
        // same holds for every method below that calls handleCartChoice without arguments.
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.getDeliveryModes(
                cartChoice.first,
                cartChoice.second, fieldsRequested,
                countryIsoCode
            )
        }




    }

    suspend fun getPaymentModes(fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.getPaymentModes(
                cartChoice.first,
                cartChoice.second, fieldsRequested
            )
        }
    }

    /**
     * The gift card is identified only by its number within the resolved cart.
     */
    suspend fun removeGiftCardBody(giftCardNumber: String): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.removeGiftCard(
                cartChoice.first,
                cartChoice.second,
                giftCardNumber
            )
        }

    }

    /**
     * The address is referenced by id; createBillingAddress below sends full address data instead.
     */
    suspend fun setBillingAddress(addressId: String): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setBillingAddressId(
                cartChoice.first,
                cartChoice.second,
                addressId
            )
        }


    }

    suspend fun setDeliveryAddress(addressId: String): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setDeliveryAddressId(
                cartChoice.first,
                cartChoice.second,
                addressId
            )
        }


    }

    /**
     * Sends the mode together with its extra delivery info in one request.
     */
    suspend fun setDeliveryModeWithInfo(
        deliveryModeId: String,
        additionalDeliveryInfo: AdditionalDeliveryInfo
    ): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setDeliveryModeInfo(
                cartChoice.first,
                cartChoice.second,
                deliveryModeId,
                additionalDeliveryInfo
            )
        }


    }

    /**
     * Every optional value is forwarded as-is, null included.
     */
    suspend fun setDeliveryModeDetailed(
        deliveryModeId: String,
        deliverySlot: String? = null,
        storeId: String? = null,
        country: String? = null,
        currency: String? = null
    ): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setDeliveryMode(
                cartChoice.first,
                cartChoice.second,
                deliveryModeId,
                deliverySlot,
                storeId,
                country,
                currency
            )
        }


    }

    suspend fun setDeliveryMode(
        deliveryModeId: String,
        fields: String
    ): ApiResponseWrapper<*> {
        // The fields string is wrapped in a DeliveryModeSlotRequest body instead of being sent as
        // a query value.
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setDeliveryModeSlot(
                cartChoice.first,
                cartChoice.second,
                deliveryModeId,
                DeliveryModeSlotRequest(fields),
            )
        }

    }

    suspend fun setGuestCustomer(
        guestUser: GuestUser
    ): ApiResponseWrapper<*> {
        // Unlike most setters, needCreation is true, so the cart is fetched or created before the
        // guest user is attached.
        val cartChoice = handleCartChoice(true)
        return callNetwork {
            service.setGuestUser(
                cartChoice.first,
                cartChoice.second, guestUser
            )
        }


    }

    suspend fun setPaymentMode(paymentModeId: String): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setPaymentMode(
                cartChoice.first,
                cartChoice.second,
                paymentModeId
            )
        }

    }

    suspend fun setPaymentSession(paymentMode: String): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            // The argument order here is guid, then payment mode, then user id.
            service.createPaymentSession(
                cartChoice.second,
                paymentMode,
                cartChoice.first
            )
        }


    }

    suspend fun updateDeliveryContactDetails(
        contactDetails: Map<String, String>,
        fields: FieldsRequested = FieldsRequested.DEFAULT
    ): ApiResponseWrapper<*> {
        // Contact details go out as a plain string map along with the requested field set.
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setDeliveryAddress(
                cartChoice.first,
                cartChoice.second,
                contactDetails,
                fields
            )
        }
    }

    suspend fun updateEntry(entry: OrderEntry): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        // The entry is addressed by its entryNumber and also sent whole as the body.
        return callNetwork {
            service.patchEntryCart(
                cartChoice.first,
                cartChoice.second,
                entry.entryNumber,
                entry
            )
        }
    }

    suspend fun updateGiftCard(
        giftCardNumber: String,
        giftCard: GiftCardTransaction
    ): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.updateGiftCard(
                cartChoice.first,
                cartChoice.second,
                giftCardNumber,
                giftCard
            )
        }

    }

    suspend fun updateGiftCardAmount(
        giftCardNumber: String,
        amount: String
    ): ApiResponseWrapper<*> {
        // A string that does not parse becomes a null value: "12.50" gives 12.5, while "12,50" or
        // "" gives null, and that is still sent.
        val giftCard = GiftCardTransaction(value = Price(value = amount.toDoubleOrNull()))
        return updateGiftCard(giftCardNumber, giftCard)

    }

    suspend fun addEGiftCard(
        eGiftCard: Map<String, String>, needCreation: Boolean
    ): ApiResponseWrapper<*> {
        // The caller decides whether the cart must be fetched or created first.
        val cartChoice = handleCartChoice(needCreation)
        return callNetwork {
            service.addEgiftCard(
                cartChoice.first,
                cartChoice.second, eGiftCard
            )
        }
    }

    suspend fun addGiftCard(
        giftCard: String,
        fields: FieldsRequested = FieldsRequested.DEFAULT
    ): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            // The single card number is wrapped in a one-entry map under the key "giftCardNumber".
            service.addGiftCardTransaction(
                cartChoice.first,
                cartChoice.second, mapOf("giftCardNumber" to giftCard), fields
            )
        }
    }

    suspend fun addToCart(
        product: OrderEntry,
        needCreation: Boolean = true
    ): ApiResponseWrapper<*> {
        // The default of true makes sure a cart exists before the product is added.
        val cartChoice = handleCartChoice(needCreation)
        return callNetwork {
            service.addToCart(
                cartChoice.first,
                cartChoice.second,
                product
            )
        }


    }

    suspend fun addToCartMulti(entries: OrderEntries, needCreation: Boolean = true): ApiResponseWrapper<*> {
        // All entries go in one request; needCreation works as in addToCart.
        val cartChoice = handleCartChoice(needCreation)
        return callNetwork {
            service.addToCartMulti(cartChoice.first,
                cartChoice.second, entry = entries)
        }


    }

    suspend fun addVoucher(voucherCode: String): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.addVoucher(
                cartChoice.first,
                cartChoice.second, voucherCode
            )
        }
    }

    suspend fun attachGiftOptionEntry(
        guid: String,
        message: ConfigurationInfos,
        entryNumber: Int,
    ): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            // The message goes first. The guid parameter is sent separately from the resolved cart
            // guid, which comes second.
            service.updateGiftOptions(
                message,
                cartChoice.first,
                cartChoice.second,
                guid,
                entryNumber
            )
        }
    }

    suspend fun createBillingAddress(
        billingData: Map<String, String>, fields: FieldsRequested = FieldsRequested.DEFAULT
    ): ApiResponseWrapper<*> {
        // Sends the billing data as a new address instead of referencing an existing id.
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.setBillingAddress(
                cartChoice.first,
                cartChoice.second,
                billingData,
                fields
            )
        }


    }

    suspend fun deleteDeliveryMode(): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.removeDeliveryMode(
                cartChoice.first,
                cartChoice.second
            )
        }
    }

    suspend fun deleteEntriesByProductCode(
        productCodes: List<String>
    ): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            // All codes are removed in one request, and an empty list is forwarded unchanged.
            service.removeEntries(
                cartChoice.first,
                cartChoice.second, productCodes
            )
        }

    }

    suspend fun deleteEntry(entry: OrderEntry): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            // Only entryNumber is taken from the entry; none of its other values are sent.
            service.removeEntryCart(
                cartChoice.first,
                cartChoice.second, entry.entryNumber
            )
        }

    }

    suspend fun deletePaymentMode(): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.removePaymentMode(
                cartChoice.first,
                cartChoice.second
            )
        }
    }

    suspend fun deleteVoucher(voucherCode: String): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            service.removeVoucher(
                cartChoice.first,
                cartChoice.second,
                voucherCode
            )
        }
    }

    suspend fun getClickAndCollectPickupStores(
        query: String? = null,
        currentPage: Int? = 0,
        pageSize: Int? = 10,
        latitude: Double? = null,
        longitude: Double? = null,
        addressLine: String? = null,
        postalCode: String? = null,
        clickAndCollectAvailable: Boolean? = null,
        fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT,
        sortOrder: String? = null
    ): ApiResponseWrapper<*> {
        val cartChoice = handleCartChoice()
        return callNetwork {
            // The defaults ask for page 0 with 10 results. query is passed after longitude, and
            // the third service argument is always null.
            service.getPickupStores(
                cartChoice.first,
                cartChoice.second, null, currentPage, pageSize, latitude, longitude,
                query, sortOrder, clickAndCollectAvailable, fieldsRequested
            )
        }
    }

    companion object

}
