/*
 * Loads the selected variant's product, features, swipe-to-buy flag, web base URL and
 * recommendations, then publishes them after first setting a loading state. Swipe-to-buy and
 * recommendations run in parallel with the base-URL lookup, and only swipe-to-buy is awaited here.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.ext.catchOrNullSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GetDataCoroutine(
    private val model: ProductDetailsViewModel,
    private val isUserLogged: Boolean,
) {

    /**
     * As an extension on CoroutineScope, the async blocks below become children of the caller's
     * scope, so cancelling that scope cancels them.
     */
    suspend operator fun CoroutineScope.invoke() {
        val productCode = model.uiState.value.selectedVariant

        model.runWithState(GetDataLoadingBlock(model))

        // loadProduct is not wrapped in catchOrNullSuspend, so an exception from it ends invoke
        // before any data state is set.
        val product = model.productsByCode[productCode] ?: model.loadProduct(productCode)
        val enabledFeatures = model.loadEnabledFeatures(product)

        // Swipe-to-buy: reuse the current value when the login state and the product code are unchanged,
        // otherwise ask the repository.
        val isSwipeToBuyEnabledDeferred = async {
            val cached = model.uiState.value.productData.data
                ?.takeIf { it.isUserLogged == isUserLogged && it.product?.code == productCode }
            if (cached != null) {
                cached.isSwipeToBuyEnabled
            } else {
                // A null result from this call leaves swipe-to-buy disabled instead of failing the
                // load.
                catchOrNullSuspend {
                    model.swipeToBuyRepository.isSwipeToBuyAvailable(
                        product = product,
                        userLogged = isUserLogged,
                    )
                } ?: false
            }
        }
        // Runs while the async blocks are in flight, and stays null when catchOrNullSuspend yields
        // null.
        val webBaseUrl = catchOrNullSuspend { model.configRepository.getString(AppConfigKey.WebBaseUrl) }
        val recommendedDeferred = async {
            catchOrNullSuspend {
                model.productRepository.getRecommendedProducts(product)
            } ?: emptyList()
        }

        // The ProductDetailsData needs this flag, so it is awaited here.
        val isSwipeToByEnabled = isSwipeToBuyEnabledDeferred.await()

        val productDetailsData = ProductDetailsData(
            product = product,
            isUserLogged = isUserLogged,
            isSwipeToBuyEnabled = isSwipeToByEnabled,
            rangeName = model.rangeNameOverride ?: product.rangeName,
            enabledFeatures = enabledFeatures,
            wasUserLogged = isUserLogged,
        )

        // The recommendations are handed over still pending
        model.runWithState(GetDataStateUpdate(webBaseUrl, recommendedDeferred, productDetailsData))
    }
}
