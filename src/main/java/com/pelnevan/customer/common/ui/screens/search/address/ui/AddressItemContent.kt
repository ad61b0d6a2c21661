/*
 * Renders one row of a lazy list of address suggestions, reading the suggestion at index p2 and
 * drawing it with SuggestionRow. Change bits for p1 and p2 are folded into p4 first; the row's
 * click lambda is rebuilt only when onSuggestionClick or the suggestion changed, or when nothing
 * was stored yet.
 */
package com.pelnevan.customer.common.ui.screens.search.address.ui

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.d_2
import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressSuggestion
import components.SuggestionRow
import compose.Composer
import compose.ComposerCompanion

internal class AddressItemContent(
    private val suggestions: List<ExperianAddressSuggestion>,
    private val onSuggestionClick: (ExperianAddressSuggestion) -> Unit
) : Function4<b, Int, Composer, Int, Unit> {
	override fun invoke(p1: b, p2: Int, p3: Composer, p4: Int) {
		// Change flags for the item scope and index, so unchanged items can be skipped
		var dirty = p4
		if ((p4 and 6) == 0) {
			dirty = (if ((p3 as d_2).f(p1)) 4 else 2) or p4
		}
		if ((p4 and 0x30) == 0) {
			dirty = dirty or (if ((p3 as d_2).d(p2)) 32 else 16)
		}
		val composer = p3 as d_2
		// The row is drawn unless dirty has exactly the bits 146 within mask 0x93 and B() is true.
		// For example, f false gives 2, d false gives 16, and p4 of 128 makes dirty 146.
		if ((dirty and 0x93) == 146 && composer.B()) {
			composer.O()
		} else {
			// An index outside the list throws IndexOutOfBoundsException.
			val suggestion = suggestions[p2]
			composer.U(-2078246372)
			val suggestionText = suggestion.text ?: ""
			composer.U(625700269)
			// Non-short-circuit or, so both f and h always run.
			val changed = composer.f(onSuggestionClick) or composer.h(suggestion)
			var onClick = composer.K()
			if (changed || onClick === ComposerCompanion.Empty) {
				onClick = { onSuggestionClick(suggestion) }
				composer.e0(onClick)
			}
			@Suppress("UNCHECKED_CAST")
			val clickAction = onClick as () -> Unit
			composer.p(false)
			SuggestionRow.render(0, composer, clickAction, null, suggestionText)
			composer.p(false)
		}
	}
	}
