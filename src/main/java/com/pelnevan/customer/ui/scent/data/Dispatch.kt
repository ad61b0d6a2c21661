/*
 * Maps each scent action to work on the profile view model, wrapped in a suspend lambda so that
 * nothing runs until the caller invokes it. Loading, cart, wishlist and delete actions go through
 * executeSafely with a matching success block and error block from the view model. Message toggles
 * emit a reducer. Navigation and reset actions call the view model directly.
 */
package com.pelnevan.customer.ui.scent.data

import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ext.executeSafely
import model.ScentAction
import scentprofile.*
import tracking.ProductIds
import tracking.ProductTracking

internal fun dispatch(viewModel: ScentProfileViewModel, action: ScentAction) = suspend {
    when (action) {
        Load -> executeSafely(
            block = viewModel.loadDataBlock,
            errorBlock = viewModel.loadDataErrorBlock,
            false
        )

        is AddToCart -> executeSafely(
            block = viewModel.addToCartBlock(
                product = action.product,
                productId = action.errorMessage,
                quantity = action.quantity
            ),
            errorBlock = viewModel.addToCartErrorBlock(action.product),
            false
        )

        OpenRetake -> viewModel.openRetake()
        OpenDetail -> viewModel.openDetail()
        OpenFinder -> viewModel.openFinder()
        // Emits the shared reducer that returns status to Idle.
        DismissErrors -> viewModel.emit(dismissErrors)
        DeleteProfile -> executeSafely(
            block = viewModel.deleteProfileBlock,
            errorBlock = viewModel.deleteProfileErrorBlock,
            false
        )

        ResetScent -> viewModel.resetScent()
        is ToggleWishlist -> executeSafely(
            block = viewModel.toggleWishlistBlock(action.product, action.listId, action.isAdding, action.index),
            errorBlock = viewModel.toggleWishlistErrorBlock(action.product),
            false
        )

        is ToggleDeleteMessage -> viewModel.emit(toggleDeleteProfileMessageBlock(action.showDeleteMessage))
        is ToggleRetakeMessage -> viewModel.emit(toggleRetakeMessageBlock(action.showRetakeMessage))
        is ProductViewed -> {
            val product = action.product
            val productId = ProductIds.trackingId(product)
            val listId = ListId.ScentProfile
            // A product with no tracking id is never reported.
            if (productId != null) {
                // Each product is tracked as viewed only once
                val viewedProductIds = viewModel.viewedProductIds
                // The set lives on the view model, so the once-only rule holds for each view model
                // instance across repeated dispatches.
                if (!viewedProductIds.contains(productId)) {
                    val event = ProductTracking.productViewedEvent(product, action.index, listId)
                    viewModel.analytics.track(event)
                    // The id is added after tracking, so if the track call throws, the id stays
                    // unrecorded and can be tracked again later.
                    viewedProductIds.add(productId)
                }
            }
        }
    }
}
