/*
 * Places checkout orders for a cart and tracks their payment result, publishing progress through
 * one state flow of UiState<OrderOutcome>. placeOrderWithToken and placeKlarnaOrder build extra
 * payment parameters and pass them to placeOrder. placeOrder picks the cart id by login status,
 * sets the state to loading, calls the order controller and hands the response to
 * handleOrderResponse. An order that needs external payment ends as an ExternalPayment outcome.
 * requestRedirectPaymentStatus or refreshPaymentStatus then reads that order back from the state
 * to ask for its payment status. A paid order goes through completeOrderPayment, which stores it
 * in latestOrder, tracks the purchase and refreshes the user.
 */
package com.pelnevan.customer.common.data.order

import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.model.order.PaymentReturn
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.controller.OrderController
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.taggstar.TaggstarRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutOrderEvent
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.purchase.order.OrderOutcome
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.payment.WorldPay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class OrderRepository(
  private val apiManager: ApiManager,
  private val userRepository: UserRepository,
  private val taggstarRepository: TaggstarRepository,
  private val analyticsRepository: AnalyticsRepository,
) {
  /**
   * The controller is read from apiManager on every access rather than being stored once.
   */
  val orderController: OrderController get() = apiManager.orderController

  /**
   * Every placement and status call shares this state, and status requests depend on the order
   * left here by an earlier placement.
   */
  private val mutableState = MutableStateFlow<UiState<OrderOutcome>>(UiState.Empty)
  val state: StateFlow<UiState<OrderOutcome>> = mutableState.asStateFlow()

  /**
   * This stays null until an order is paid, and resetState clears only the outcome state, not this
   * one.
   */
  private val mutableLatestOrder = MutableStateFlow<Order?>(null)
  val latestOrder: StateFlow<Order?> = mutableLatestOrder.asStateFlow()

  suspend fun resetState() {
    mutableState.emit(UiState.Empty)
  }

  private suspend fun completeOrderPayment(
    order: Order,
    journeyAwareEntryPointEar: Boolean,
  ) {
    // The paid outcome is emitted first, so observers see it before tracking and the user refresh
    // run, and a failing tracking call is ignored and cannot undo it.
    mutableState.emit(success(OrderOutcome.Paid(order)))
    mutableLatestOrder.emit(order)

    catchSuspendIgnoring { trackPurchase(order, journeyAwareEntryPointEar) }

    // Refresh the user
    userRepository.refreshUserState(true)
  }

  /**
   * This returns the user segment for order calls from the first value of sharedAuthFlow. Callers
   * compare the result with "current" to choose between code and guid.
   */
  private suspend fun getUserId(): String {
    return if (userRepository.sharedAuthFlow.first()) {
      "current"
    } else {
      "anonymous"
    }
  }

  /**
   * A null order resets the state to Empty. With completeImmediately true, the order is completed
   * at once. Otherwise it is published as ExternalPayment together with the payment method. Any
   * thrown error, including one from unwrapOrThrow, is applied to the current state through
   * withFailure.
   */
  private suspend fun handleOrderResponse(
    response: ApiResponseWrapper<Order>,
    completeImmediately: Boolean,
    paymentMethod: PaymentMethod,
    journeyAwareEntryPointEar: Boolean,
  ) {
    catchSuspend(
      {
        when (val order = response.unwrapOrThrow()) {
          null -> mutableState.emit(UiState.Empty)
          else -> {
            when (completeImmediately) {
              true -> completeOrderPayment(order, journeyAwareEntryPointEar)
              else -> mutableState.emit(success(OrderOutcome.ExternalPayment(order, paymentMethod)))
            }
          }
        }
      },
      { error: Throwable ->
        mutableState.emit(mutableState.value.withFailure(error))
      }
    )
  }

  /**
   * listOfNotNull drops the paymentInfoId entry when paymentInfo is null, so only encryptedPayload
   * is sent. Because completeImmediately is false, a successful response becomes an
   * ExternalPayment outcome that still awaits a status request.
   */
  suspend fun placeOrderWithToken(
    cart: Cart,
    paymentMethod: PaymentMethod,
    paymentInfo: String?,
    journeyAwareEntryPointEar: Boolean,
  ) {
    placeOrder(
      cart = cart,
      paymentMethod = paymentMethod,
      additionalParams = listOfNotNull(
        OrderProceed.AdditionalPaymentParametersEntry(
          key = "encryptedPayload",
          value = "Payment Token Placeholder",
        ),
        paymentInfo?.let {
          OrderProceed.AdditionalPaymentParametersEntry(
            key = "paymentInfoId",
            value = it,
          )
        }
      ),
      completeImmediately = false,
      journeyAwareEntryPointEar = journeyAwareEntryPointEar
    )
  }

  private suspend fun placeOrder(
    cart: Cart,
    paymentMethod: PaymentMethod,
    additionalParams: List<OrderProceed.AdditionalPaymentParametersEntry>,
    completeImmediately: Boolean,
    journeyAwareEntryPointEar: Boolean,
  ) {
    val userId = getUserId()

    // Logged-in users are identified by the cart code and guests by the cart guid, so a guest cart
    // whose code is null still gets an id from its guid.
    val cartId = when (userId == "current") {
      true -> cart.code
      false -> cart.guid
    }

    // This fails before the loading state is emitted, so no network call is made.
    if (cartId == null) {
      mutableState.emit(
        mutableState.value.withFailure(AppException.Unknown())
      )
      return
    }

    val orderUserId = userId

    // toLoading is applied to the current state instead of replacing it with a fresh value.
    mutableState.emit(mutableState.value.toLoading())

    // Data protection and terms are always sent as accepted here.
    val response = orderController.placeOrder(
      orderUserId,
      cartId,
      gdpr = OrderProceed.GDPRInfo(
        dataProtectionAccepted = true,
        termsCheck = true
      ),
      additionalPaymentParams = additionalParams,
    )

    handleOrderResponse(
      response,
      completeImmediately = completeImmediately,
      paymentMethod = paymentMethod,
      journeyAwareEntryPointEar = journeyAwareEntryPointEar,
    )
  }

  /**
   * The Klarna category and token are the only extra parameters. Because completeImmediately is
   * true, a successful response is treated as paid without any status request.
   */
  suspend fun placeKlarnaOrder(
    cart: Cart,
    paymentMethodCategory: String,
    token: String,
    journeyAwareEntryPointEar: Boolean,
  ) {
    placeOrder(
      cart = cart,
      paymentMethod = PaymentMethod.Klarna,
      additionalParams = listOf(
        OrderProceed.AdditionalPaymentParametersEntry(
          key = "paymentMethodCategory",
          value = paymentMethodCategory
        ),
        OrderProceed.AdditionalPaymentParametersEntry(
          key = "token",
          value = token
        )
      ),
      completeImmediately = true,
      journeyAwareEntryPointEar = journeyAwareEntryPointEar,
    )
  }

  /**
   * The redirect type is paired with the returned parameters, so requestPaymentStatus posts them
   * instead of only fetching the status.
   */
  suspend fun requestRedirectPaymentStatus(
    redirectType: WorldPay.RedirectType,
    returnedParameters: Map<String, String?>,
    journeyAwareEntryPointEar: Boolean,
  ) {
    requestPaymentStatus(
      redirect = redirectType to returnedParameters,
      journeyAwareEntryPointEar = journeyAwareEntryPointEar,
    )
  }

  /**
   * The order id is chosen the same way as in placeOrder, code for logged-in users and guid for
   * guests. It is taken from the outcome currently held in the state. If the state holds no order,
   * the call fails with AppException.Unknown before any request.
   */
  private suspend fun requestPaymentStatus(
    redirect: Pair<WorldPay.RedirectType, Map<String, String?>>?,
    journeyAwareEntryPointEar: Boolean,
  ) {
    val currentOrder = mutableState.value.valueOrNull()?.order
    val userId = getUserId()

    val orderId = when (userId == "current") {
      true -> currentOrder?.code
      false -> currentOrder?.guid
    }

    if (orderId == null) {
      mutableState.emit(
        mutableState.value.withFailure(AppException.Unknown())
      )
      return
    }

    mutableState.emit(mutableState.value.toLoading())

    // Without a redirect, this only fetches the status. With a redirect, it posts the returned
    // orderKey with a status string mapped from the redirect type, and forwards every returned
    // parameter under "gateway". For example, a SuccessURL redirect with orderKey "K" sends an
    // order of orderKey K and status success.
    val response = when (redirect == null) {
      true -> orderController.getPaymentStatus(
        orderId = orderId,
        countryCode = userId,
      )

      else -> orderController.requestPaymentStatus(
        entityId = orderId,
        countryCode = userId,
        requestBody = mapOf(
          "order" to mapOf(
            "orderKey" to redirect.second["orderKey"],
            "status" to when (redirect.first) {
              WorldPay.RedirectType.CancelURL -> "cancelled_by_shopper"
              WorldPay.RedirectType.ErrorURL -> "error"
              WorldPay.RedirectType.SuccessURL -> "success"
            }
          ),
          "gateway" to redirect.second,
        )
      )
    }

    // The response is unwrapped inside the handler below, so an error here is stored as a failure
    // in the state.
    catchSuspend(
      {
        val paymentReturn = response.unwrapOrThrow()

        // SUCCESS completes payment with the order still held in the state. ABORT and DECLINED
        // publish Canceled for that order. null, ERROR and FAILURE become an Unknown failure. Any
        // other status leaves the state as it was after toLoading.
        when (paymentReturn?.status) {
          PaymentReturn.Status.SUCCESS -> {
            completeOrderPayment(
              mutableState.value.valueOrNull()?.order.requireNonNullOrThrow(),
              journeyAwareEntryPointEar = journeyAwareEntryPointEar,
            )
          }

          PaymentReturn.Status.ABORT,
          PaymentReturn.Status.DECLINED -> {
            mutableState.emit(
              success(OrderOutcome.Canceled(
                mutableState.value.valueOrNull()?.order.requireNonNullOrThrow(),
              ))
            )
          }

          null,
          PaymentReturn.Status.ERROR,
          PaymentReturn.Status.FAILURE -> mutableState.emit(
            mutableState.value.withFailure(AppException.Unknown())
          )

          else -> Unit
        }
      },
      { error: Throwable ->
        mutableState.emit(
          mutableState.value.withFailure(error),
        )
      }
    )
  }

  /**
   * This requests the status for the order in the state without redirect data, so only
   * getPaymentStatus is called.
   */
  suspend fun refreshPaymentStatus(journeyAwareEntryPointEar: Boolean) {
    requestPaymentStatus(
      null,
      journeyAwareEntryPointEar = journeyAwareEntryPointEar,
    )
  }

  /**
   * Each tracker is wrapped on its own, so a Taggstar failure does not stop the analytics event.
   * That event also carries the current auth value read from sharedAuthFlow.
   */
  private suspend fun trackPurchase(
    order: Order,
    journeyAwareEntryPointEar: Boolean,
  ) {
    catchSuspendIgnoring {
      taggstarRepository.trackPurchase(order)
    }

    catchSuspendIgnoring {
      analyticsRepository.trackEvent(
        AnalyticsEvent.checkoutOrderEvent(
          order,
          userRepository.sharedAuthFlow.first(),
          journeyAwareEntryPointEar,
        )
      )
    }
  }
}
