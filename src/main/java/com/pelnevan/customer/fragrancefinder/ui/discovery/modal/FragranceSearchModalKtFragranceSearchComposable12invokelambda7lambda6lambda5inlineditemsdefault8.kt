/*
 * Draws one lazy-list row like the default4 variant but without a remembered action. It skips when
 * scope and index are unchanged; otherwise it calls FragranceItem for items[index] with null as
 * the third argument and onClick passed directly as the fourth.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.Composer

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail

import kotlin.jvm.internal.Lambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault8
class FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault8(val items: List<FragranceDetail>, val onClick: Function1<FragranceDetail, Unit>) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as b
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // Bits 6 carry the scope state; when they are empty, 4 marks the scope changed and 2
        // unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Bits 48 carry the index state in the same way: 32 changed, 16 unchanged.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip the item when neither the scope nor the index changed
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items.get(index)
            composer.startReplaceGroup(-1484841517)
            val modifier = b.b(scope, null, 2)
            FragranceFinderSearchViewModel.FragranceItem(item, modifier, null, onClick, composer, 0, 4)
            composer.endReplaceGroup()
        }
        return Unit
    }
}
