/*
 * Routes each PersonaliseAction to updates of the view model's state. ProductEntrySelected runs a
 * guarded load: it builds a source, marks it Loading, and fetches options from the repository
 * using the product's available gifts. It then updates engraving and gift options and emits
 * AddressSelected with the gift-wrap flag. On failure it emits a retryable error state. The
 * engraving and gift-option selections merge the chosen value into the current options before
 * updating. CtaClicked runs under its own error handler, and the other actions go to view model
 * helpers.
 */
package com.pelnevan.customer.ui.personalise.data

import actions.PersonaliseAction
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.error.ensureNotNull
import com.pelnevan.customer.common.ext.runSafely
import extensions.availableGifts
import extensions.giftWrapOptions
import loadstate.AddressSelected
import loadstate.Loading
import personalise.ConsentsChanged
import personalise.CtaClicked
import personalise.Dismiss
import personalise.DismissErrors
import personalise.EngravingChanged
import personalise.EngravingSelected
import personalise.GiftOptionsSelected
import personalise.GiftWrapChanged
import personalise.LoadData
import personalise.OptionDeselected
import personalise.OptionSelected
import personalise.OrderEntrySource
import personalise.PersonaliseSource
import personalise.ProductDeselected
import personalise.ProductEntrySelected
import personalise.ProductSelected
import personalise.ProductSource

public suspend fun PersonaliseViewModel.dispatch(action: PersonaliseAction) {
   when (action) {
      is ProductEntrySelected -> {
         val product: Product? = action.product
         val entry: OrderEntry? = action.entry
         runSafely(
            {
               // A product takes priority over the entry. The source is built before Loading is
               // emitted, so a missing product and entry fails before any loading state appears.
               val source: PersonaliseSource = if (product != null) {
                  ProductSource(product)
               } else {
                  ensureNotNull(entry)
                  OrderEntrySource(entry)
               }

               emit { it.copy(source = Loading()) }
               val sourceProduct: Product? = source.product()
               // When source.product() is null, loadOptions gets null for the available-gifts
               // argument.
               val productAvailableGifts: String? = if (sourceProduct != null) {
                  availableGifts(sourceProduct)
               } else {
                  null
               }

               val giftOptions = repository.loadOptions(null, productAvailableGifts)
               updateEngravingOptions(source, giftOptions)
               updateGiftOptions(source, giftOptions)

               // The product flag wins; otherwise gift wrap depends on the entry having options.
               val isGiftWrapAvailable: Boolean = product?.isGiftWrapAvailable
                  ?: !(if (entry != null) giftWrapOptions(entry) else null).isNullOrEmpty()

               // Only this final emit replaces Loading with AddressSelected. An exception from any
               // earlier step goes to the error handler instead, which replaces the source with a
               // failure.
               emit {
                  it.copy(
                     source = AddressSelected(source),
                     isGiftWrapAvailable = isGiftWrapAvailable
                  )
               }
            },
            { error ->
               emit { it.getDataErrorState(error, this@dispatch, product, entry) }
            },
            false
         )
      }
      is GiftWrapChanged -> applyOption(action.value)
      is EngravingChanged -> applyOption(action.value)
      Dismiss -> dismiss()
      LoadData -> loadData()
      is EngravingSelected -> {
         // A null list counts as empty. merge gets the two category names in the opposite order
         // from the GiftOptionsSelected branch.
         val engravingOptions = state.value.engravingOptions ?: emptyList()
         val options = repository.merge(engravingOptions, action.value, "ENGRAVING", "GIFTOPTIONS")
         // This branch and the gift-options branch are not wrapped in runSafely, so any exception
         // from merge or the null check leaves dispatch.
         val source = state.value.source.get()
         ensureNotNull(source)
         updateEngravingOptions(source, options)
      }
      is GiftOptionsSelected -> {
         val giftOptions = state.value.giftOptions ?: emptyList()
         val options = repository.merge(giftOptions, action.value, "GIFTOPTIONS", "ENGRAVING")
         val source = state.value.source.get()
         ensureNotNull(source)
         updateGiftOptions(source, options)
      }
      is ProductSelected -> selectProduct(action.value)
      is ProductDeselected -> deselectProduct(action.value)
      is OptionSelected -> applyOption(action.option.value)
      is OptionDeselected -> removeOption(action.option.value)
      // ctaClickedError receives any failure thrown by ctaClickedAction.
      CtaClicked -> runSafely(
         { ctaClickedAction() },
         { ctaClickedError(it) },
         false
      )
      // This clears errors by resetting consents only.
      DismissErrors -> emit { it.dismissErrorsState() }
      is ConsentsChanged -> updateConsents(action.value)
      else -> throw NoWhenBranchMatchedException()
   }
}
