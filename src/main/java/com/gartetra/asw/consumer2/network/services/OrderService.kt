/*
 * Declares per-user order calls: paging through history, looking up a detail, placing an order
 * from a cart, reporting payment status and patching e-gift cards. Each suspend call returns a
 * Response, so failures show up as non-successful responses rather than as exceptions.
 */
package com.gartetra.asw.consumer2.network.services

import com.gartetra.asw.consumer2.network.model.order.EGiftCard
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.order.OrderHistory
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.model.order.PaymentReturn
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderService {

  /**
   * Null paging, sort and statuses values are omitted from the query.
   */
  @GET("users/{userId}/orders")
  suspend fun getOrderHistory(
    @Path("userId") userId: String?,
    @Query("fields") fields: FieldsRequested,
    @Query("currentPage")  currentPage: Int?,
    @Query("pageSize") pageSize: Int?,
    @Query("sort") sort: String?,
    @Query("statuses") statuses: String?
  ): Response<OrderHistory>

  /**
   * The parameter order differs from the path, so callers pass the order code first and the userId
   * second, and Retrofit binds each value by its annotation name, not by its position.
   */
  @GET("users/{userId}/orders/{code}")
  suspend fun getOrderDetail(
    @Path("code") code: String,
    @Path("userId") userId: String,
    @Query("fields") fields: FieldsRequested): Response<OrderDetail>

  /**
   * Uses the common prefix, unlike the other order calls; cartId is always sent as a query value,
   * and the OrderProceed is serialized as the body.
   */
  @POST("common/users/{userId}/orders")
  suspend fun placeOrder(
    @Path("userId") userId: String?,
    @Query("cartId") cartId: String,
    @Query("fields") fields: FieldsRequested,
    @Body body: OrderProceed
  ): Response<Order>

  @POST("users/{userId}/orders/{orderCode}/paymentstatus")
  suspend fun postPaymentStatus(
    @Path("userId") userId: String?,
    @Path("orderCode") orderCode: String,
    @Body requestBody: Map<String, @JvmSuppressWildcards Any?>
  ): Response<PaymentReturn>

  /**
   * Uses the same endpoint as postPaymentStatus but declares no body parameter, so the POST goes
   * out with an empty body.
   */
  @POST("users/{userId}/orders/{orderCode}/paymentstatus")
  suspend fun postEmptyPaymentStatus(
    @Path("userId") userId: String?,
    @Path("orderCode") orderCode: String
  ): Response<PaymentReturn>

  @PATCH("users/{userId}/orders/{orderCode}/egiftcards/{entryNumber}")
  suspend fun updateEGiftCard(
    @Path("userId") userId: String?,
    @Path("orderCode")orderCode: String,
    @Path("entryNumber") entryNumber: Int,
    @Body eGiftCard: EGiftCard
  ): Response<Unit>

}
