/*
 * Draws one row of a lazy product list. The product at index, plus its options and selection entry
 * looked up in viewState by the ProductKeys key, go to ProductCard with state's currency and
 * config. onSelect and onAction are wrapped in WrapSelection and WrapAction with tag 0. Each
 * wrapper is rebuilt only on a reported change or when the value read back is the empty marker.
 * O() runs in place of the body when the dirty flags show nothing changed and B() returns true.
 */
package com.pelnevan.customer.ui.personalise.ui.screens.wrap.ui.components

import F0.I_2
import F0.f_2
import F0.g_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposerImpl
import com.gartetra.asw.consumer2.network.model.product.Product
import m8.ProductCard
import m8.ProductKeys
import oj.WrapUiState
import oj.WrapViewState
import qj.WrapAction
import qj.WrapSelection

private class WrapListItemContent(
    private val products: List<Product>,
    private val state: WrapUiState,
    private val viewState: WrapViewState,
    private val onSelect: (Any?) -> Any?,
    private val onAction: Fm.n_2
) : (LazyItemScope, Int, g_2, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: g_2,
        changed: Int
    ) {
        val composerImpl = composer as ComposerImpl
        var dirty = changed
        // When changed has both bits of 6 clear, f(scope) decides: 4 if it returns true, otherwise
        // 2; if any of those bits are set, the caller's bits stand.
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.f(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
        }
        // Nothing changed and the composer may skip this item
        if ((dirty and 0x93) == 146 && composerImpl.B()) {
            composerImpl.O()
        } else {
            val product = products[index]
            composerImpl.U(464536924)
            val key = ProductKeys.key(product)
            val productOptions = key?.let { viewState.productOptions[it] }.orEmpty()
            val currency = state.currency
            // False when the key is null, no entry exists, or the entry's second is not true.
            val isSelected = key?.let { viewState.selections[it]?.second } == true
            // Selection callback, recreated only when the product or handler changes
            composerImpl.U(1123376905)
            // The plain or calls f(onSelect) even when h(product) is already true.
            val selectChanged = composerImpl.h(product) or composerImpl.f(onSelect)
            var rememberedSelect = composerImpl.K()
            val empty: I_2 = f_2.a
            if (selectChanged || rememberedSelect === empty) {
                rememberedSelect = WrapSelection(product, onSelect, 0)
                composerImpl.e0(rememberedSelect)
            }
            // Fails at once if the value is not a one-argument function; argument and result types
            // go unchecked.
            @Suppress("UNCHECKED_CAST")
            val onSelectCallback = rememberedSelect as (Any?) -> Any?
            composerImpl.p(false)
            // Empty string when the key is null, no entry exists, or the entry's first is null.
            val message = key?.let { viewState.selections[it]?.first } ?: ""
            // Action callback, recreated only when the product or handler changes
            composerImpl.U(1123382811)
            val actionChanged = composerImpl.h(product) or composerImpl.f(onAction)
            var rememberedAction = composerImpl.K()
            if (actionChanged || rememberedAction === empty) {
                // The tag comes first here and the product last, the reverse of WrapSelection.
                rememberedAction = WrapAction(0, onAction, product)
                composerImpl.e0(rememberedAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onActionCallback = rememberedAction as (Any?) -> Any?
            composerImpl.p(false)
            ProductCard(
                product,
                productOptions,
                currency,
                state.config,
                isSelected,
                onSelectCallback,
                message,
                onActionCallback,
                null,
                false,
                composerImpl,
                0,
                768
            )
            androidx.compose.material3.c_2.i(
                androidx.compose.foundation.layout.c_2.m(Q0.l.a, 16, 2),
                0.0f,
                0L,
                composerImpl,
                6,
                6
            )
            // Closes the U call opened after the product lookup, so every U in invoke has a
            // matching p(false).
            composerImpl.p(false)
        }
    }
}
