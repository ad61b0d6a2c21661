/*
 * A function reference bound to a FragranceSearchViewModel that removes one FragranceDetail from
 * the selected items. Every other state field, including the fifth, is copied from the latest
 * state.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.pelnevan.customer.fragrancefinder.module.FragranceSearchViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import state.FragranceSearchUiState

// Class: FragranceSearchModalKtFragranceSearchModal221
class FragranceSearchModalKtFragranceSearchModal221(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val detail = p1 as FragranceDetail
        val viewModel = this.receiver as FragranceSearchViewModel
        val uiState = viewModel.uiState
        // List minus drops only the first equal element, and a missing item changes nothing: [A,
        // B] - C stays [A, B].
        val list = uiState.value.selectedItems - detail
        // The loop retries compareAndSet with fresh copies of the other fields until no concurrent
        // write intervenes.
        do {
            val existing: FragranceSearchUiState = uiState.value
        } while (!uiState.compareAndSet(existing, existing.copy(existing.component1(), existing.component2(), existing.component3(), list, existing.component5())))
        return Unit
    }
}
