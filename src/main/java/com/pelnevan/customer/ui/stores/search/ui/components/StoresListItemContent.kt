/*
 * Renders one store card for a given list index: it looks up the store in stores, remembers a
 * click lambda built from that store and onClick, and passes both with now to
 * StoreStockCard.Content.
 */
package com.pelnevan.customer.ui.stores.search.ui.components

import runtime.Composer
import runtime.RememberSlot

import callbacks.UrlCallback

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.d_2

import com.gartetra.asw.consumer2.network.model.store.StoreStock

import kotlinx.datetime.LocalDateTime

import lambdas.MultiLambda

import stock.StoreStockCard

class StoresListItemContent(
    val stores: List<StoreStock>,
    val now: LocalDateTime,
    val onClick: UrlCallback
) : Function4<b, Int, Composer, Int, Unit> {
    override fun invoke(
        items: b,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The caller's mask is kept; the items bits (0x6) and the index bits (0x30) are filled in
        // only when the caller left them zero.
        var dirty = changed
        if ((changed and 0x6) == 0) {
            dirty = dirty or if ((composer as d_2).f(items)) 0x4 else 0x2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as d_2).d(index)) 0x20 else 0x10
        }
        // Skips the item when its inputs are unchanged and the composer allows skipping.
        if ((dirty and 0x93 xor 0x92) != 0 || !(composer as d_2).B()) {
            // For example, dirty 0x12 gives (0x12 and 0x93) xor 0x92 = 0x80, so this branch always
            // runs, while 0x92 gives 0 and runs only if the B() check fails.
            val store = stores[index]
            val composerImpl = composer as d_2
            composerImpl.U(350903229)
            composerImpl.U(-958508350)
            val hasChanged = composerImpl.h(store) or composerImpl.f(onClick)
            var rememberedValue = composerImpl.K()
            // The lambda is rebuilt only when store or onClick changed or the slot is still
            // RememberSlot.EMPTY; otherwise the remembered one is reused.
            if (hasChanged || rememberedValue === RememberSlot.EMPTY) {
                rememberedValue = MultiLambda(4, store, onClick)
                composerImpl.e0(rememberedValue)
            }
            composerImpl.p(false)
            StoreStockCard.Content(
                store,
                now,
                null,
                false,
                false,
                rememberedValue as () -> Unit,
                composerImpl,
                0,
                28
            )
            composerImpl.p(false)
        } else {
            (composer as d_2).O()
        }
    }
}
