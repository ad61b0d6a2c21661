/*
 * Suspends to return the result of the repository's isServiceSkuMvp2Enabled feature check.
 */
package com.pelnevan.customer.common.data.purchase.checkout

internal class ServiceSkuMvp2Block(private val repository: CheckoutRepository) {
    suspend operator fun invoke() = repository.featureConfiguration.isServiceSkuMvp2Enabled()
}
