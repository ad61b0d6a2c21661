/*
 * Declares the cart and checkout HTTP endpoints as a Retrofit interface, and Retrofit turns each
 * suspend function into one request. Apart from mergeCart, every endpoint is rooted at
 * users/{userId}/carts/{cartId}. The entries endpoints change the cart's lines, while the
 * deliverymode, addresses, paymentmode, vouchers, giftcards and egiftcards endpoints attach
 * checkout data to the same cart id. Every method returns Response, so an HTTP error status comes
 * back as a value that callers check with isSuccessful, while a transport failure is thrown from
 * the suspend call. Retrofit URL-encodes path values and drops any query argument passed as null.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.cart.CartModification
import com.gartetra.asw.consumer2.network.model.order.AddEGiftCardResponse
import com.gartetra.asw.consumer2.network.model.order.CartModifications
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfos
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.gartetra.asw.consumer2.network.model.order.OrderEntries
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeList
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeSlotRequest
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentModeList
import com.gartetra.asw.consumer2.network.model.payment.KlarnaPaymentSession
import com.gartetra.asw.consumer2.network.model.store.StoreStockFinderCart
import com.gartetra.asw.consumer2.network.model.user.GuestUser
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Body

interface CartService {


    /**
     * Both query arguments are nullable here, unlike getPickupStores where fields is required. A
     * call such as fetchCartDetails(u, c, null, null) requests users/u/carts/c with no query
     * string.
     */
    @GET("users/{userId}/carts/{cartId}")
  suspend  fun fetchCartDetails(@Path("userId") userId: String,
                       @Path("cartId") cartId: String,
                      @Query("stocks") stocks: Boolean?,
                      @Query("fields") fields:FieldsRequested?): Response<Cart>



    /**
     * Every filter, paging and coordinate argument passed as null is left out of the URL.
     */
    @GET("users/{userId}/carts/{cartId}/pickup/locations")
  suspend  fun getPickupStores(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("countryIso") countryIso: String?,
            @Query("currentPage") currentPage: Int?,
            @Query("pageSize") pageSize: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
            @Query("query") query: String?,
            @Query("sort") sort: String?,
            @Query("pickupAvailable") pickupAvailable: Boolean?,
            @Query("fields") fields: FieldsRequested
    ): Response<StoreStockFinderCart>

    /**
     * Takes cartId before userId, the reverse of most methods here. Both are String, so positional
     * callers can swap them silently, and named arguments avoid that.
     */
    @DELETE("users/{userId}/carts/{cartId}")
   suspend fun deleteCart(
        @Path("cartId") cartId: String,
        @Path("userId") userId: String
    ): Response<Unit>


    @POST("users/{userId}/carts/{cartId}/entries")
   suspend fun addToCart(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Body entry: OrderEntry
    ): Response<CartModification>

    /**
     * strictStockCheck defaults to true, so a Kotlin caller that omits it still sends
     * strictStockCheck=true. Because the type is non-null, false is sent explicitly rather than
     * dropped.
     */
    @POST("users/{userId}/carts/{cartId}/entries/multiple")
    suspend fun addToCartMulti(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("strictStockCheck") strictStockCheck: Boolean = true,
            @Body entry: OrderEntries
    ): Response<CartModifications>

    @DELETE("users/{userId}/carts/{cartId}/entries/{entryId}")
   suspend fun removeEntryCart(
        @Path("userId") userId: String? ,
        @Path("cartId") cartId: String,
        @Path("entryId") entryId: Int?
    ): Response<Unit>


    /**
     * Uses the same URL as removeEntryCart but with PATCH and a body, and the same non-null rule
     * applies to entryId.
     */
    @PATCH("users/{userId}/carts/{cartId}/entries/{entryId}")
    suspend fun patchEntryCart(
    @Path("userId") userId: String,
    @Path("cartId") cartId: String,
    @Path("entryId") entryId: Int?,
    @Body entry: OrderEntry
    ): Response<CartModification>

    /**
     * voucherId goes into the path here, while addVoucher sends it as a query parameter.
     */
    @DELETE("users/{userId}/carts/{cartId}/vouchers/{voucherId}")
   suspend fun removeVoucher(
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Path("voucherId") voucherId: String
    ): Response<Unit>

    /**
     * setDeliveryMode, setDeliveryModeSlot and setDeliveryModeInfo all PUT to the same
     * deliverymode URL and differ only in what accompanies deliveryModeId: query parameters here,
     * a slot body, or an info body. storeId is marked encoded, so Retrofit inserts it as given and
     * the caller must percent-encode any reserved characters in it.
     */
    @PUT("users/{userId}/carts/{cartId}/deliverymode")
    suspend fun setDeliveryMode(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("deliveryModeId") deliveryModeCode: String,
            @Query("deliverySlot") deliverySlot: String?,
            @Query(value = "storeId", encoded = true) storeId: String?,
            @Query(value = "country") country:String?,
            @Query(value = "curr") currency:String?,

    ): Response<Unit>

    @PUT("users/{userId}/carts/{cartId}/deliverymode")
    suspend fun setDeliveryModeSlot(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("deliveryModeId") deliveryModeCode: String,
            @Body deliveryModeSlotRequest: DeliveryModeSlotRequest,
    ): Response<Unit>

    @DELETE("users/{userId}/carts/{cartId}/deliverymode")
   suspend fun removeDeliveryMode(
        @Path("userId") userId: String,
        @Path("cartId") cartId: String
    ): Response<Unit>

    /**
     * Unlike fetchCartDetails, fields is required here, and countryIso is sent under the query
     * name country.
     */
    @GET("users/{userId}/carts/{cartId}/deliverymodes")
  suspend  fun getDeliveryModes(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("fields") fields:FieldsRequested,
            @Query("country") countryIso: String?
    ): Response<DeliveryModeList>

    /**
     * paymentMode is a path segment, so this one endpoint takes any mode string, yet the response
     * is always parsed as KlarnaPaymentSession. The parameter order is cartId, paymentMode,
     * userId, which differs from the order in the URL.
     */
    @POST("users/{userId}/carts/{cartId}/payment/{paymentMode}/session")
   suspend fun createPaymentSession(
        @Path("cartId") cartId: String,
        @Path("paymentMode") paymentMode: String,
        @Path("userId") userId: String
    ): Response<KlarnaPaymentSession>

    @PATCH("users/{userId}/carts/{cartId}/addresses/delivery")
    suspend fun setDeliveryAddress(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Body data: Map<String, @JvmSuppressWildcards Any>,
            @Query("fields") fields: FieldsRequested
    ): Response<Address>

    @POST("users/{userId}/carts/{cartId}/addresses/billing")
    suspend fun setBillingAddress(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Body data: Map<String, @JvmSuppressWildcards Any>,
            @Query("fields") fields: FieldsRequested
    ): Response<Address>
    /**
     * Takes the address id as a path segment, whereas setDeliveryAddressId sends it as an encoded
     * query value that the caller must pre-encode.
     */
    @PUT("users/{userId}/carts/{cartId}/addresses/billing/{addressId}")
  suspend fun setBillingAddressId(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Path("addressId") addressId: String
    ): Response<Unit>

    @PUT("users/{userId}/carts/{cartId}/addresses/delivery")
    suspend fun setDeliveryAddressId(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query(value = "addressId", encoded = true) addressId: String
    ): Response<Unit>

    @GET("users/{userId}/carts/{cartId}/paymentmodes")
   suspend fun getPaymentModes(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("fields") fields: FieldsRequested
    ): Response<PaymentModeList>

    @DELETE("users/{userId}/carts/{cartId}/paymentmode")
   suspend fun removePaymentMode(
        @Path("userId") userId: String,
        @Path("cartId") cartId: String
    ): Response<Unit>

    /**
     * Sends the code under the query name paymentModeId, just as setDeliveryMode sends
     * deliveryModeId.
     */
    @PUT("users/{userId}/carts/{cartId}/paymentmode")
   suspend fun setPaymentMode(
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Query("paymentModeId") paymentModeCode: String
    ): Response<Unit>

    @POST("users/{userId}/carts/{cartId}/giftoptions/step/{formStepId}/entry/{entryNumber}")
    @JvmSuppressWildcards
   suspend fun updateGiftOptions(
        @Body giftOptions: ConfigurationInfos,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Path("formStepId") formStepId: String,
        @Path("entryNumber") entryNumber: Int
    ): Response<CartModification>

    @POST("users/{userId}/carts/{cartId}/guest")
   suspend fun setGuestUser(
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Body userData: GuestUser
    ): Response<Unit>

    @POST("users/{userId}/carts/{cartId}/vouchers")
    suspend fun addVoucher(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query(value = "voucherId") voucherId: String
    ): Response<Unit>

    @POST("users/{userId}/carts/{cartId}/egiftcards")
   suspend fun addEgiftCard(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Body fields: Map<String, @JvmSuppressWildcards Any>?
    ): Response<AddEGiftCardResponse>

    @HTTP(path = "users/{userId}/carts/{cartId}/giftcards", method = "DELETE", hasBody = true)
   suspend fun removeGiftCard(
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Body cardNumber: String
    ): Response<Unit>

    /**
     * Unlike removeGiftCard, the card number here is a URL-encoded path segment.
     */
    @PATCH("users/{userId}/carts/{cartId}/giftcards/{cardNumber}")
   suspend fun updateGiftCard(
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Path("cardNumber") cardNumber: String,
        @Body giftCard: GiftCardTransaction
    ): Response<Unit>

    @POST("users/{userId}/carts/{cartId}/giftcards")
   suspend fun addGiftCardTransaction(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Body body: Map<String, String>?,
            @Query("fields") fields: FieldsRequested
    ): Response<GiftCardTransaction>

    /**
     * additionalDeliveryInfo must be non-null despite its type, because Retrofit rejects a null
     * body.
     */
    @PUT("users/{userId}/carts/{cartId}/deliverymode")
    suspend fun setDeliveryModeInfo(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("deliveryModeId") deliveryModeCode: String,
            @Body additionalDeliveryInfo: AdditionalDeliveryInfo?
    ): Response<Unit>

    /**
     * Posts to the user's cart collection without a cartId. Setting only oldCartId gives
     * carts?oldCartId=…&fields=…, because the null merge id is dropped.
     */
    @POST("users/{userId}/carts")
   suspend fun mergeCart(
            @Path("userId") userId: String,
            @Query("oldCartId") oldCartId: String?,
            @Query("toMergeCartGuid") toMergeCartGuid: String?,
            @Query("fields") fields: FieldsRequested
    ): Response<Cart>

    /**
     * Retrofit repeats the parameter once per element, so listOf("a", "b") yields
     * productCodes=a&productCodes=b, and an empty list sends no productCodes at all.
     */
    @DELETE("users/{userId}/carts/{cartId}/entries")
    suspend fun removeEntries(
            @Path("userId") userId: String,
            @Path("cartId") cartId: String,
            @Query("productCodes") productCodes: List<String>
    ): Response<Unit>

}
