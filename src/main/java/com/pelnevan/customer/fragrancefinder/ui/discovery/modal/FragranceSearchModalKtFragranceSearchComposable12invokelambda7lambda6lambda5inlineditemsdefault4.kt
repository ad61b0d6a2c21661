/*
 * Draws one row of a lazy list from a scope, an index, a Composer and a change mask. It either
 * skips the row or calls FragranceItem for items[index]. The click action is an ItemActionLambda
 * built from onClick, the item and state. It is remembered in the composition, so it is rebuilt
 * only when onClick or the item changes, or on first composition.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import F0.O_2

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.Composer

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail

import kotlin.jvm.internal.Lambda

import lambdas.ItemActionLambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault4
class FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault4(val items: List<FragranceDetail>, val onClick: Function1<FragranceDetail, Unit>, val state: O_2) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as b
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // If the caller left bits 6 empty, the composer is asked about the scope: 4 marks it
        // changed, 2 unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // The index gets the same treatment in bits 48: 32 marks it changed, 16 unchanged.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip the item when neither the scope nor the index changed
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items.get(index)
            composer.startReplaceGroup(-1485650679)
            val modifier = b.b(scope, null, 2)
            composer.startReplaceGroup(1614646064)
            val onClick = this.onClick
            // The non-short-circuit or makes both checks run every time, so each records its value
            // for the next comparison.
            val invalid = composer.changed(onClick) or composer.changedInstance(item)
            var action = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered at this slot yet.
            if (invalid || action === Composer.Empty) {
                action = ItemActionLambda(onClick, item, state, 1)
                composer.updateRememberedValue(action)
            }
            composer.endReplaceGroup()
            // The remembered value comes back as Any?, so it is cast to the click type before
            // being passed as FragranceItem's third argument.
            @Suppress("UNCHECKED_CAST")
            FragranceFinderSearchViewModel.FragranceItem(item, modifier, action as Function1<FragranceDetail, Unit>, null, composer, 0, 8)
            // This closes the outer group opened before the modifier; the inner remember group was
            // closed above.
            composer.endReplaceGroup()
        }
        return Unit
    }
}
