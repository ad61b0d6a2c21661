package com.pelnevan.customer.common.data.engraving

import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfos
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.CartController
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.product.productPositionEvent
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode

/**
 * Engravings on cart entries. An engraving is a configuration info of type ENGRAVING on the
 * entry, sent through the entry's gift options step.
 */
class EngravingRepository(
    private val apiManager: ApiManager,
    private val analyticsRepository: AnalyticsRepository,
) {
    private val cartController: CartController
        get() = apiManager.cartController

    /**
     * Replaces the entry's configuration with cfi, which holds the new engraving.
     */
    suspend fun addEngravingToEntry(entryNumber: Int, cfi: List<ConfigurationInfo>) {
        cartController.attachGiftOptionEntry(GIFT_OPTIONS_STEP, ConfigurationInfos(cfi), entryNumber).unwrapOrThrow()
    }

    suspend fun updateEntryEngraving(entryNumber: Int, cfi: List<ConfigurationInfo>) {
        cartController.attachGiftOptionEntry(GIFT_OPTIONS_STEP, ConfigurationInfos(cfi), entryNumber).unwrapOrThrow()
    }

    /**
     * Keeps the entry's other configuration infos and drops its engravings.
     */
    suspend fun removeEngraving(entry: OrderEntry) {
        val remaining = entry.configurationInfos.orEmpty().filter { it.configuratorType != ENGRAVING }
        cartController.attachGiftOptionEntry(GIFT_OPTIONS_STEP, ConfigurationInfos(remaining), entry.entryNumber ?: 0)
            .unwrapOrThrow()
    }

    /**
     * Adds the product as a new entry carrying its engraving, and tracks the add.
     */
    suspend fun addProductWithEngraving(
        product: Product,
        configInfo: List<ConfigurationInfo>,
        quantity: Int,
        listIds: ListId,
    ) {
        cartController.addToCart(
            OrderEntry(
                product = Product(code = product.defaultSkuOrCode),
                quantity = quantity,
                configurationInfos = configInfo,
            )
        ).unwrapOrThrow()
        analyticsRepository.trackEvent(AnalyticsEvent.productPositionEvent(product, quantity, null, listIds))
    }

    private companion object {
        const val GIFT_OPTIONS_STEP = "step_giftOptions"
        const val ENGRAVING = "ENGRAVING"
    }
}
