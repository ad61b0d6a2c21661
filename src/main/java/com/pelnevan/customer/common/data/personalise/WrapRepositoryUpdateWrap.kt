/*
 * Asks the wrap repository's cart repository to refresh the entry under CartKey, passing sync as
 * false.
 */
package com.pelnevan.customer.common.data.personalise

import keys.CartKey

internal class WrapRepositoryUpdateWrap(
    private val repository: WrapRepository,
) {

    suspend operator fun invoke() {
        repository.cartRepository.refresh(key = CartKey, sync = false)
    }
}
