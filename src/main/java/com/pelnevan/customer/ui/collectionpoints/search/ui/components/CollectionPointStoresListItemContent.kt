/*
 * Renders one row of the store list. It takes the store at the given index and looks up that
 * store's info by name. It then emits a clickable full-width item, followed by one more material3
 * call.
 */
package com.pelnevan.customer.ui.collectionpoints.search.ui.components

import F0.f_2

import Q0.l

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.d_2

import com.gartetra.asw.consumer2.network.model.store.StoreStock

import storeitem.CollectionPointStoreListagemItem

import storelist.StoreInfoList

class CollectionPointStoresListItemContent(
    private val stores: List<StoreStock>,
    private val storeInfos: StoreInfoList,
    private val onStoreClick: (StoreStock) -> Unit,
) : (b, Int, d_2, Int) -> Unit {
    override fun invoke(items: b, index: Int, composer: d_2, changed: Int) {
        // Bits from composer.f(items) are merged in only when the bits under mask 6 are all clear;
        // otherwise changed is kept as passed.
        val changed = changed or if ((changed and 6) == 0) (if (composer.f(items)) 4 else 2) or changed else changed
        // Skips the item when neither the scope nor the index changed
        if (((if ((changed and 48) == 0) changed or (if (composer.d(index)) 32 else 16) else changed) and 147) == 146 && composer.B()) {
            composer.O()
        } else {
            // Throws IndexOutOfBoundsException when index is outside stores, so the item count
            // given to the list must match stores.size.
            val store = stores[index]
            composer.U(-1523460576)
            // Takes the first info whose name equals the store's name, and later duplicates are
            // ignored; null when none matches.
            val storeInfo = storeInfos.items.firstOrNull { it.name == store.name }
            val fillWidth = t_2.d(l.a, 1.0f)
            composer.U(643601960)
            // Remembered click handler, recreated when the callback or the store changes
            val invalid = composer.f(onStoreClick) or composer.h(store)
            var onClick = composer.K()
            // A new lambda is built and passed to e0 when the inputs changed or K() returned
            // f_2.a; otherwise the earlier lambda is reused.
            if (invalid || onClick === f_2.a) {
                onClick = { onStoreClick(store) }
                composer.e0(onClick)
            }
            composer.p(false)
            val clickableModifier = c_2.k(fillWidth, null, onClick as () -> Unit, false, 7)
            // The same 16f value goes to both the item's modifier and the call below it.
            val padding = 16f
            CollectionPointStoreListagemItem(store, storeInfo, androidx.compose.foundation.layout.c_2.l(clickableModifier, padding), composer, 0)
            androidx.compose.material3.c_2.i(androidx.compose.foundation.layout.c_2.n(padding, 0.0f, 2, l.a), 0.0f, 0L, composer, 6, 6)
            composer.p(false)
        }
    }
}
