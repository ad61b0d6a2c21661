/*
 * Drives the delivery step of the cart: the cart, the available delivery methods and the login
 * state are merged into one source flow, and every emission of that flow is turned into a
 * CartUiState exposed as state. A second collector on the raw cart state also writes the progress
 * and error flags, so cart loading and cart failures show even though the merged flow filters
 * those states out. When a logged-in user's cart has no delivery mode, the merged flow sets a
 * default home mode, and the default address-book address if the cart has none, then refreshes the
 * cart instead of emitting. User actions change the mode through the cart repository and refetch
 * the cart, whose new value returns through the same pipeline; confirmDelivery sends a one-off
 * event.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.store.DeliveryModeDataForLocationType
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.data.address.AddressBookRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.DeliveryOptions
import com.pelnevan.customer.common.data.purchase.cart.deliveryStoreStock
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.toUiError
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.checkoutAddedShippingInfoEvent
import com.pelnevan.customer.common.entities.error.toUiErrorModel
import com.pelnevan.customer.common.entities.purchase.delivery.DeliveryMethods
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.isoFormat
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.common.utils.effectiveDeliveryAddress
import com.pelnevan.customer.common.utils.hasOnlyEgiftCards
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class CartDeliveryViewModel(
  private val cartRepository: CartRepository,
  private val userRepository: UserRepository,
  private val addressBookRepository: AddressBookRepository,
  private val analyticsRepository: AnalyticsRepository,
  private val deliveryRepository: DeliveryRepository
) : ViewModel(), StateHolder
{
  // Starts in progress, so the screen shows loading until the source flow or the cart state first
  // writes here.
  private val mutableUiState = MutableStateFlow(
    CartUiState(isInProgress = true)
  )

  // Lazily started, so the combined flow only runs once the collector in init subscribes, and then
  // for as long as viewModelScope lives. The collector receives this default UiStateSourceData
  // first, with no cart and empty methods, before combine has a value from each of its three
  // inputs.
  private val uiStateSource = createUiStateSourceFlow()
    .stateIn(viewModelScope, SharingStarted.Lazily, UiStateSourceData())

  // combineTransform re-runs the block whenever any input emits; the cart input drops states whose
  // dataValue() is null and repeats of an equal cart, so only cart data reaches the block.
  private fun createUiStateSourceFlow(): Flow<UiStateSourceData> =
    combineTransform(
      cartRepository
        .cartState
        .mapNotNull { it.dataValue() }
        .distinctUntilChanged()
        .flowOn(Dispatchers.Default),
      deliveryRepository.getState(),
      userRepository.sharedAuthFlow
    ) { cart, delivery, userLoggedIn ->
      when (delivery) {
        is UiState.Data -> {
          val deliveryMethods = delivery.value
          // A default is applied only for a logged-in user whose cart has no delivery mode yet, as
          // last loaded: the cart given here lags behind when the delivery methods changed first. If
          // the cart already has an address, only the first home delivery mode is set.
          val result = if ((cartRepository.cartState.value.valueOrNull() ?: cart)?.deliveryMode == null && userLoggedIn) {
            //checking to set a default shipping address
              val defaultAddress = if (cart?.deliveryAddress != null) {
                null
              } else {
                getDefaultShippingAddress()
              }
              setDefaultDelivery(
                deliveryMethods = deliveryMethods,
                defaultDeliveryAddress = defaultAddress
              )
          } else {
            //set nothing
            null
          }

          // A successful default emits nothing here: the cart is refreshed, and the refreshed cart
          // comes back through cartState, which re-runs this block with the new delivery mode, so
          // the previous UI state stays until then. The block waits for that refresh, so a change of
          // the delivery methods meanwhile (setting the address refetches them) doesn't re-run it
          // with the cart from before the default and set the default again over a mode chosen since.
          when {
            result != null && result.isSuccess() -> {
              Timber.d("Called refresh cart")
              viewModelScope.launchSafe {
                cartRepository.fetchCart(DataSource.Success)
              }.join()
            }

            else -> {
              // uiError is the failed default's error, or null when no default was tried, e.g. a
              // logged-out user or a cart that already has a mode.
              emit(
                UiStateSourceData(
                  cart = cart,
                  deliveryMethods = deliveryMethods,
                  isUserLoggedIn = userLoggedIn,
                  uiError = result?.toUiError(),
                  inProgress = false
                )
              )
            }
          }

        }

        is UiState.Loading -> {
          // While delivery methods load, deliveryMethods keeps its empty default, so tabCount
          // becomes 0, or 2 for an e-gift-only cart, until data arrives.
          emit(
            UiStateSourceData(
              cart = cart,
              isUserLoggedIn = userLoggedIn,
              inProgress = true
            )
          )
        }

        is UiState.Error -> {
          // A failure to load delivery methods is shown as a full-screen error rather than inline.
          emit(
            UiStateSourceData(
              cart = cart,
              isUserLoggedIn = userLoggedIn,
              uiError = UiError(
                exception = delivery.error.exception,
                presentation = UiError.Presentation.Screen
              ),
              inProgress = false
            )
          )
        }

        else -> Unit
      }
    }

  override val state = mutableUiState.asStateFlow()

  // No replay or buffer: an event emitted with no collector is dropped, and with collectors emit
  // suspends until they take it.
  private val mutableEvents = MutableSharedFlow<DeliveryState>()
  val events = mutableEvents.asSharedFlow()

  init {
    viewModelScope.launch {
      // All derived fields are recomputed from one source snapshot, so tabs, addresses and the
      // continue flag always describe the same cart.
      uiStateSource.collect {
        mutableUiState.update { current ->
          current.copy(
            isInProgress = it.inProgress,
            error = it.uiError,
            cart = it.cart,
            isUserLoggedIn = it.isUserLoggedIn,
            tabCount = countDeliveryOptions(
              deliveryMethods = it.deliveryMethods,
              hasOnlyEgiftCards = it.cart?.hasOnlyEgiftCards == true
            ),
            expectedTabIndex = it.cart.getHomeDeliveryFlag(),
            contactAddress = resolveAddress(
              cart = it.cart,
              isUserLoggedIn = it.isUserLoggedIn
            ),
            deliveryAddress = it.cart?.effectiveDeliveryAddress,
            homeDeliveryModes = it.deliveryMethods.homeDeliveryModes,
            formattedDeliveryDate = formatDeliveryDate(it.cart),
            deliveryPointOfService = it.cart.getStoreStockForCart(),
            canContinueCheckout = isDeliveryComplete(
              cart = it.cart,
              isUserLoggedIn = it.isUserLoggedIn
            )
          )
        }
      }
    }
    // Every cart state, including loading and empty ones, sets isInProgress and error; an empty
    // cart counts as in progress, and each emission replaces the error with the cart's own error
    // or null.
    viewModelScope.launch {
      cartRepository.cartState.collect { cartResult ->
        mutableUiState.update { current ->
          current.copy(
            isInProgress = cartResult.isLoading || cartResult.isEmpty,
            error = cartResult.errorOrNull()?.toUiErrorModel()
          )
        }
      }
    }
    // Starts the first delivery-methods load; its result reaches the combined flow through
    // deliveryRepository.getState().
    viewModelScope.launchSafe {
      //will emit in uiStateSource
      deliveryRepository.fetchBySource(DataSource.Success)
    }
  }

  // Logged-in users see the cart's delivery address as contact; guests see the guest address held
  // on the cart's user.
  private fun resolveAddress(cart: Cart?, isUserLoggedIn: Boolean) =
    if (isUserLoggedIn) cart?.deliveryAddress else cart?.user?.guestAddress

  // The address book is read with DataSource.Idle; any exception or a missing default gives null,
  // and then only the delivery mode is set.
  private suspend fun getDefaultShippingAddress() =
    runCatching { addressBookRepository.resolveAddress(DataSource.Idle) }.getOrNull()?.findDefaultAddress()

  // Example: an e-gift-only cart with home modes but no collection points gives 2 + 1 = 3; a
  // normal cart offering both gives 2.
  private fun countDeliveryOptions(
    deliveryMethods: DeliveryMethods,
    hasOnlyEgiftCards: Boolean
  ): Int {
    // e-gift only carts start from two options
    var count = if (hasOnlyEgiftCards) 2 else 0

    if (deliveryMethods.homeDeliveryModes.isNotEmpty()) {
      count++
    }

    if (deliveryMethods.collectionDeliveries.isNotEmpty()) {
      count++
    }
    return count
  }

  // Gives the tab to preselect: 1 when the cart's mode type is a collection method, otherwise 0,
  // including no cart, no mode type or an e-gift-only cart.
  private fun Cart?.getHomeDeliveryFlag() =
    when {
      null == this -> 0
      this.deliveryMode?.type == null -> 0
      this.hasOnlyEgiftCards -> {
        0
      }

      // The earlier branch has already returned 0 for a null type.
      DeliveryOptions.collectionMethods.contains(
        this.deliveryMode?.type!!
      ) -> 1

      else -> 0
    }

  // Returns the delivery store with gaps filled from the cart: with no per-location modes, the
  // cart's mode is wrapped as a single STANDARD entry; with no timeline, the delivery promise or,
  // failing that, the estimated date is used.
  private fun Cart?.getStoreStockForCart(): StoreStock? {
    return this?.let { cart ->
      cart.deliveryStoreStock?.let { store ->
        val modes = store.deliveryModeDataForLocationType
        val deliveryMode = cart.deliveryMode
        val deliveryModeList =
          if ((modes == null || modes.isEmpty()) && deliveryMode != null) {
            listOf(DeliveryModeDataForLocationType("STANDARD", deliveryMode))
          } else {
            null
          }

        val deliveryPromise = cart.additionalDeliveryInfo?.deliveryPromise
        ?: cart.additionalDeliveryInfo?.estimatedDeliveryDate

        // A copy is made only when a fill applies, e.g. modes present, no timeline and a promise
        // gives a copy that keeps the modes and takes the promise as timeline; otherwise the store
        // comes back unchanged.
        if (deliveryModeList != null || (store.deliveryTimeLine == null && deliveryPromise != null)) {
          store.copy(
            deliveryModeDataForLocationType = deliveryModeList ?: modes,
            // The store's own timeline wins; the cart's promise fills it when it has none.
            deliveryTimeLine = store.deliveryTimeLine ?: deliveryPromise
          )
        } else {
          store
        }
      }
    }
  }

  // Reparses the selected date with isoFormat and prints it as dd/MM/yyyy in the default locale; a
  // missing cart or date, or a parse exception (printed), gives null.
  private fun formatDeliveryDate(cart: Cart?) = cart?.let {
    cart.additionalDeliveryInfo?.selectedDeliveryDate?.let {
      try {
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        isoFormat.parse(it)?.let { date ->
          df.format(date)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    }
  }

  // On success the cart is refetched and the new cart clears progress through the flows; on
  // failure the error is shown here, since no new cart will arrive.
  fun onDeliveryModeSelected(deliveryMode: DeliveryMode) {
    mutableUiState.update { it.copy(isInProgress = true) }

    viewModelScope.launch {
      val result = cartRepository.setDeliveryMode(deliveryMode.code)

      if (result.isSuccess()) {
        viewModelScope.launchSafe {
          cartRepository.fetchCart(DataSource.Success)
        }
      } else {
        mutableUiState.update {
          it.copy(
            isInProgress = false,
            error = result.toUiError()
          )
        }

      }
    }
  }

  // Only tab 0, home delivery, acts, and only when the cart's current mode is a collection method:
  // it switches to the first home mode from the last source data without touching the address;
  // other tabs change nothing here.
  fun onTabSelected(index: Int) {
    if (index == 0) {
      if (DeliveryOptions.collectionMethods.contains(
          mutableUiState.value.cart?.deliveryMode?.type
        )
      ) {
        viewModelScope.launch {
          mutableUiState.update { it.copy(isInProgress = true) }
          val result = setDefaultDelivery()
          if (result.isSuccess()) {
            viewModelScope.launchSafe {
              cartRepository.fetchCart(DataSource.Success)
            }
          } else {
            mutableUiState.update {
              it.copy(
                isInProgress = false,
                error = result.toUiError()
              )
            }
          }
        }
      }
    }
  }

  /**
   * Selects the first home delivery mode and, when an address
   * is given, sets it as the delivery address.
   *
   * @param deliveryMethods the available delivery methods
   * @param defaultDeliveryAddress address to set after the delivery mode
   */
  private suspend fun setDefaultDelivery(
    deliveryMethods: DeliveryMethods = uiStateSource.value.deliveryMethods,
    defaultDeliveryAddress: Address? = null
  ): CartRepository.CartResult {
    // With an address given, the returned result is the address call's, which runs whatever the
    // mode call returned.
    return selectDefaultDeliveryMode(deliveryMethods).let {
      if (defaultDeliveryAddress == null) {
        it
      } else {
        setDefaultAddress(defaultDeliveryAddress)
      }
    }
  }

  // An address with no id yields a generic failure without calling the repository.
  private suspend fun setDefaultAddress(defaultDeliveryAddress: Address): CartRepository.CartResult {
    val addressId = defaultDeliveryAddress.id
    Timber.d("Set default delivery address $addressId")
    return if(addressId == null) {
      Timber.e("default address has no id")
      CartRepository.CartResult.Failure.Generic()
    } else {
      cartRepository.setDeliveryAddress(addressId)
    }
  }

  // Takes the first home delivery mode; no modes, or a first mode without a code, yields a generic
  // failure that callers turn into a UI error.
  private suspend fun selectDefaultDeliveryMode(it: DeliveryMethods): CartRepository.CartResult =
    it
      .homeDeliveryModes
      .firstOrNull()
      ?.code
      ?.let { code -> cartRepository.setDeliveryMode(code) }
      ?: run {
        Timber.e("no home deliveries or default delivery mode has no code")
        CartRepository.CartResult.Failure.Generic()
      }

  // Only clears the shown error; nothing is refetched.
  override fun refresh() {
    //reset error value
    mutableUiState.update { it.copy(error = null) }
  }

  // Both an address and a mode must be on the cart; guests also need a guest address, e.g. a guest
  // with address and mode but no guest address cannot continue.
  fun isDeliveryComplete(cart: Cart?, isUserLoggedIn: Boolean): Boolean {
    return if (cart?.deliveryAddress == null || cart.deliveryMode == null) {
      false
    } else if (isUserLoggedIn) {
      true
    } else {
      cart.user?.guestAddress != null
    }
  }

  // The shipping-info event is tracked only when state holds a cart; Idle is emitted to event
  // collectors either way.
  fun confirmDelivery() {
    viewModelScope.launch {
      state.value.cart?.let {
        analyticsRepository.trackEvent(
          AnalyticsEvent.checkoutAddedShippingInfoEvent(it, false)
        )
      }
      mutableEvents.emit(DeliveryState.Idle)
    }
  }

  // Snapshot of the three combined inputs handed from the source flow to the state collector; its
  // defaults form the initial stateIn value.
  data class UiStateSourceData(
    val cart: Cart? = null,
    val deliveryMethods: DeliveryMethods = DeliveryMethods(),
    val isUserLoggedIn: Boolean = false,
    val uiError: UiError? = null,
    val inProgress: Boolean = false
  )
}
