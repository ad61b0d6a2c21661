/*
 * Relays each deep link from the repository to the screen as a MainAction on actionFlow, and loads
 * the wishlist once when the view model is created. Both jobs run as separate coroutines in
 * viewModelScope and end with it. registeredUserFlow stays silent until one initialization
 * callback arrives, then follows the token's auth type. hasCartItemsFlow derives a plain boolean
 * from the cart state.
 */
package com.pelnevan.customer.ui.main.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.app.AppAction
import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.wishlist.WishlistRepository
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

class MainViewModel(
    private val app: BaseTPSApp,
    private val tokenRepository: TokenRepository,
    private val cartRepository: CartRepository,
    private val wishlistRepository: WishlistRepository,
    private val deepLinkRepository: DeepLinkRepository,
) : ViewModel() {
    /**
     * With no replay, a deep link emitted while nothing collects actionFlow is dropped.
     */
    private val actionEvents = MutableSharedFlow<MainAction>()
    val actionFlow = actionEvents.asSharedFlow()

    init {
        viewModelScope.launchSafe { collectDeepLinks() }
        viewModelScope.launchSafe { refreshWishlist() }
    }

    // Waits until the app reports its initialization as completed, then emits
    // whether the current token belongs to a registered user.
    val registeredUserFlow =
        callbackFlow {
            // The listener sends a single Unit and then closes the channel, so flatMapConcat
            // switches to authTypeFlow exactly once.
            val listener = InitCompletedListener(this)
            app.addServiceListener(listener)
            awaitClose { app.removeServiceListener(listener) }
        }.flatMapConcat { tokenRepository.authTypeFlow.map { it == TokenAuthType.USER } }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * A missing value yields null, and null == false is false; empty entries give true == false,
     * also false; only a non-empty cart yields true.
     */
    val hasCartItemsFlow = cartRepository.cartState.map { cart ->
        cart.valueOrNull()?.entries?.isEmpty() == false
    }

    private suspend fun collectDeepLinks() {
        deepLinkRepository.events.collect {
            actionEvents.emit(MainAction.OpenDeepLink(it))
        }
    }

    private suspend fun refreshWishlist() {
        wishlistRepository.loadWishlist(DataSource.Failure)
    }

    private inner class InitCompletedListener(private val producerScope: ProducerScope<Unit>) :
        AppAction() {
        override fun execute() {
            producerScope.trySendBlocking(Unit)
                .onFailure { Timber.w(it, "MainViewModel.InitCompletedListener trySendBlocking failed") }
            // Closing ends the producer, which runs awaitClose and unregisters this listener.
            producerScope.close()
        }
    }
}
