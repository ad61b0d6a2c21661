/*
 * A function reference bound to a FragranceSearchViewModel that adds one FragranceDetail to the
 * selected items. It keeps fields one to three from the latest state and sets the fifth field to
 * true.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.pelnevan.customer.fragrancefinder.module.FragranceSearchViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import state.FragranceSearchUiState

// Class: FragranceSearchModalKtFragranceSearchModal211
class FragranceSearchModalKtFragranceSearchModal211(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val detail = p1 as FragranceDetail
        // The bound receiver must be the view model; any other bound type makes this cast throw.
        val viewModel = this.receiver as FragranceSearchViewModel
        val uiState = viewModel.uiState
        // Add the item only when it is not selected yet
        val list = if (!uiState.value.selectedItems.contains(detail)) uiState.value.selectedItems + detail else uiState.value.selectedItems
        // The list is computed once above the loop; each retry copies the newest fields one to
        // three around it until compareAndSet succeeds.
        do {
            val existing: FragranceSearchUiState = uiState.value
        } while (!uiState.compareAndSet(existing, existing.copy(existing.component1(), existing.component2(), existing.component3(), list, true)))
        return Unit
    }
}
