/*
 * Gates each call to the Swogo use case behind a config flag checked on every call, so when the
 * flag is false the actions do nothing and the state getters return null. Cart entries become a
 * comma-joined string of product codes before bundles load.
 */
package com.pelnevan.customer.common.data.swogo

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.ui.utils.CartAction
import com.gartetra.swogo.ui.utils.CartAction.AlternativesClicked
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository

class SwogoRepository(private val swogoUseCase: SwogoUseCase,private val configRepository: ConfigRepository) {
    suspend fun getBundles(orders: List<OrderEntry>) {
        if(isSwogoEnabled()){
            // Entries without a product or code are skipped, so codes A, none, B give "A,B".
            val contextString = orders.mapNotNull { it.product?.code }.joinToString(",")

            // An empty order list, or one with no codes, makes no load call.
            if (contextString.isNotEmpty()) {
                swogoUseCase.loadCartBundles(contextString)
            }
        }

    }
    suspend fun getAlternatives(products: List<String>) {
        if(isSwogoEnabled()){
            swogoUseCase.loadAlternatives(products)
        }

    }
    suspend fun getBundles(bundleId: String) {
        if(isSwogoEnabled()) swogoUseCase.loadBundle(bundleId)
    }

    suspend fun dispatchAction(action: CartAction) = if(isSwogoEnabled()) swogoUseCase.dispatch(action) else Unit

    suspend fun replaceProduct(bundle: AlternativesClicked, newProduct: Product)
            = if(isSwogoEnabled()) swogoUseCase.replaceAlternative(bundle,newProduct) else Unit

    /**
     * Callers get null here when disabled, so they must handle a missing state.
     */
    suspend fun uiState() = if(isSwogoEnabled()) swogoUseCase.getBundleState() else null
    suspend fun uiStateAlternatives() = if(isSwogoEnabled()) swogoUseCase.getAlternativesState() else null


    suspend fun clearAlternatives() {
        if(isSwogoEnabled()) swogoUseCase.clearAlternatives()

    }

    // Swogo counts as enabled when the config has no value for it
    private suspend fun isSwogoEnabled(): Boolean {
        val isEnabled: Boolean =
            (configRepository.getValue(AppConfigKey.IsSwogoEnabled)
                ?: true) as Boolean
        return isEnabled
    }
}
