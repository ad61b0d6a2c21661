/*
 * On construction, starts a coroutine that asks the user repository for the CartKey user; with an
 * empty context it runs on the constructing thread until its first suspension.
 */
package com.pelnevan.customer.common.data.wallet

import cart.CartKey
import com.pelnevan.customer.common.data.user.UserRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

class GoogleWalletRepository
constructor(
    private val userRepository: UserRepository,
) {

    init {
        // Collection starts as soon as the repository is created.
        suspend { collectUrl() }.startCoroutine(Continuation(EmptyCoroutineContext) { })
    }

    // Returns Unit, so the user fetched by loadCartUser is discarded here.
    private suspend fun collectUrl() {
        loadCartUser()
    }

    private suspend fun loadCartUser() =
        userRepository.getUser(CartKey)

}
