/*
 * Renders a product row the same way as WrapListItemContent, but tags its WrapSelection and
 * WrapAction callbacks with 1 and passes ProductCard other trailing integers. It reads
 * products[index] and resolves options, the selected flag and the message from viewState through
 * the ProductKeys key. It then builds or reuses the two callbacks before drawing the card and
 * making the c_2.i call. When the caller's flags, f(scope) and d(index) mark nothing as changed
 * and B() is true, only O() runs.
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

private class WrapListItemContentAlt(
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
        // dirty gains 4 or 2 from f(scope) only if changed left both bits of 6 clear.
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
            // An index outside products throws IndexOutOfBoundsException.
            val product = products[index]
            composerImpl.U(466519033)
            val key = ProductKeys.key(product)
            // orEmpty turns a null key or an absent entry into an empty value.
            val productOptions = key?.let { viewState.productOptions[it] }.orEmpty()
            val currency = state.currency
            val isSelected = key?.let { viewState.selections[it]?.second } == true
            // An entry ("note", true) gives isSelected true and message "note"; no entry gives
            // false and an empty string.
            val message = key?.let { viewState.selections[it]?.first } ?: ""
            // Selection callback, recreated only when the product or handler changes
            composerImpl.U(1123443657)
            // Uses or, not ||, so f(onSelect) is evaluated even when h(product) is true.
            val selectChanged = composerImpl.h(product) or composerImpl.f(onSelect)
            var rememberedSelect = composerImpl.K()
            val empty: I_2 = f_2.a
            if (selectChanged || rememberedSelect === empty) {
                rememberedSelect = WrapSelection(product, onSelect, 1)
                composerImpl.e0(rememberedSelect)
            }
            // The cast checks only that the value is a one-argument function.
            @Suppress("UNCHECKED_CAST")
            val onSelectCallback = rememberedSelect as (Any?) -> Any?
            composerImpl.p(false)
            // Action callback, recreated only when the product or handler changes
            composerImpl.U(1123451739)
            val actionChanged = composerImpl.h(product) or composerImpl.f(onAction)
            var rememberedAction = composerImpl.K()
            // Same rebuild rule as the select callback, but keyed on onAction.
            if (actionChanged || rememberedAction === empty) {
                rememberedAction = WrapAction(1, onAction, product)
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
                805306368,
                256
            )
            androidx.compose.material3.c_2.i(
                androidx.compose.foundation.layout.c_2.m(Q0.l.a, 16, 2),
                0.0f,
                0L,
                composerImpl,
                6,
                6
            )
            composerImpl.p(false)
        }
    }
}
