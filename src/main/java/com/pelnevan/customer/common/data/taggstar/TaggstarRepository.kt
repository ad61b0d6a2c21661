/*
 * Gates calls to the Taggstar social-proof SDK behind a small state machine and a remote-config
 * switch. On construction it starts collecting the config repository's remote-config status. When
 * that status reports INITIALIZED, the state moves to INITIALIZING, the SDK is configured on the
 * main dispatcher, and the state becomes INITIALIZED before the visitor and session ids are
 * requested. Every public tracking method first calls isTaggstarEnabled, so events issued before
 * initialization are dropped, not queued.
 */
package com.pelnevan.customer.common.data.taggstar

import android.content.Context
import android.content.SharedPreferences
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.Taggstar
import com.gartetra.taggstar.configuration.TaggstarConfiguration
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.gartetra.taggstar.network.model.OrderItem
import com.gartetra.taggstar.network.model.SocialProofProduct
import com.gartetra.taggstar.network.model.TaggstarBasket
import com.gartetra.taggstar.network.model.TaggstarOrder
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.FirebaseRemoteConfigState
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.manager.getApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class TaggstarRepository(
    val configRepository: ConfigRepository,
    private val coroutineScope: CoroutineScope,
) {

    private val sharedPreferences: SharedPreferences = getApp().getSharedPreferences("TaggstarPreferences", Context.MODE_PRIVATE)
    /**
     * Starts as NOT_INITIALIZED, and only INITIALIZED lets isTaggstarEnabled return true.
     */
    private val state = MutableStateFlow(TaggstarRepositoryState.NOT_INITIALIZED)

    init {
        // The collection lives in coroutineScope, so it stops only when that scope is cancelled or
        // the status flow ends.
        coroutineScope.launchSafe {
            isRemoteConfigInitialized()
        }
    }

    suspend fun categoryVisit(categoryId: String, categoryNames: List<String>?) {
        if (isTaggstarEnabled()) {
            Taggstar.taggstarInteractor?.categoryVisit(categoryId, categoryNames)
        }
    }

    private suspend fun initTaggstar() {
        // Missing config values become empty strings rather than null.
        withContext(Dispatchers.Main) {
            val experimentId = getApp().getConfigString("TaggstarExperimentId") ?: ""
            Taggstar.setConfiguration(TaggstarConfiguration(
                apiKey = configRepository.getString(AppConfigKey.TaggstarAPIKey) ?: "",
                experienceId = configRepository.getExperienceId() ?: "",
                experimentId = experimentId,
                groupId = getApp().getConfigString("TaggstarExperimentGroup") ?: "",
            ))
            // INITIALIZED is set right after setConfiguration, before the visitor and session id
            // requests below.
            state.value = TaggstarRepositoryState.INITIALIZED
            Taggstar.taggstarInteractor?.getVisitorId(sharedPreferences)
            Taggstar.taggstarInteractor?.getSessionId()
        }
    }

    private suspend fun isRemoteConfigInitialized() {
        configRepository.remoteConfigStatus.onEach {
            // If the status emits INITIALIZED again, the SDK is reconfigured, and tracking is off
            // while the state is back at INITIALIZING.
            if (it == FirebaseRemoteConfigState.INITIALIZED) {
                state.value = TaggstarRepositoryState.INITIALIZING
                initTaggstar()
            }
        }.collect()
    }

    suspend fun isTaggstarEnabled(): Boolean {
        if (state.value != TaggstarRepositoryState.INITIALIZED) return false
        // The config holds a "disabled" flag, so it is negated: false gives enabled, true gives
        // disabled, and a missing value (null) also gives disabled.
        return (configRepository.getValue(AppConfigKey.TaggstarShouldDisabled) as Boolean?)?.not() ?: false
    }

    suspend fun productVisit(product: Product) {
        // The base product code is reported when present, so variants of one base product count as
        // the same product.
        if (isTaggstarEnabled()) Taggstar.taggstarInteractor?.productVisit(SocialProofProduct(product.baseProduct ?: product.code))
    }

    suspend fun trackPurchase(order: Order) {
        if (isTaggstarEnabled()) {
            Taggstar.taggstarInteractor?.createOrder(
                TaggstarOrder(
                    id = order.code,
                    totalPrice = order.totalPrice?.value ?: 0.0,
                    orderItems = order.entries?.map {
                        OrderItem(
                            id = it.product?.baseProduct ?: it.product?.code,
                            unitPrice = it.basePriceWithDiscount?.value ?: it.basePrice?.value,
                            quantity = it.quantity,
                            category = it.product?.productCategory?.name
                        )
                    },
                    currency = order.totalPrice?.currencyIso
                )
            )
        }
    }

    suspend fun uiState(): StateFlow<TaggstarInteractor.TaggstarUiState?>? {
        // Returns null while disabled, so callers must handle a missing flow as well as a null
        // state inside it.
        return if (isTaggstarEnabled()) Taggstar.taggstarInteractor?.uiState else null
    }

    suspend fun visitBasket(cart: Cart?) {
        if (!isTaggstarEnabled()) return
        // A null list means no brand is filtered out.
        val disabledBrandNames = (configRepository.getValue(AppConfigKey.TaggstarDisablingBrandNames) as List<String>?)
        // Entries with free-gift or try-me promotions and entries of disabled brands are not reported
        val allowedEntries = cart?.entries?.filter {
            val promotions = it.product?.promotions ?: emptyList()
            val isFreeGift = promotions.any { promotion -> promotion.isFreeGiftPromotion || promotion.isTryMePromotion }
            val brandName = it.product?.masterBrand?.name
            // For example, with disabled brands ["A"], an entry of brand "A" is dropped, while an
            // entry with no master brand is kept.
            val isDisabledBrand = disabledBrandNames?.contains(brandName) ?: false
            !isFreeGift && !isDisabledBrand
        }
        // Still called when cart is null, in which case the basket carries null items.
        Taggstar.taggstarInteractor?.basketVisit(
            TaggstarBasket(allowedEntries?.map {
                OrderItem(
                    id = it.product?.baseProduct ?: it.product?.code,
                    unitPrice = it.basePriceWithDiscount?.value ?: it.basePrice?.value ?: 0.0,
                    quantity = it.quantity
                )
            })
        )
    }
}
