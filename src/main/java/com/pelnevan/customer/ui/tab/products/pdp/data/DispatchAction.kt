/*
 * Routes each ProductDetailsAction to the view model handler of the same purpose, passing along
 * whatever the action carries, such as a page id, a product with its index, a variant code, a
 * section and y value, or a login flag. Each branch makes exactly one call, and dispatchAction
 * returns when that handler returns.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

internal suspend fun ProductDetailsViewModel.dispatchAction(action: ProductDetailsAction) {
    // Actions without data are matched by equality and those with data by an is check, which
    // smart-casts action so its fields can be read.
    when (action) {
        ProductDetailsAction.OpenSwipeToBuySheet -> openSwipeToBuySheet()
        ProductDetailsAction.CloseSwipeToBuySheet -> closeSwipeToBuySheet()
        ProductDetailsAction.OnReviewsViewed -> onReviewsViewed()
        ProductDetailsAction.OnRatingBarClicked -> onRatingBarClicked()
        is ProductDetailsAction.OnReadAllReviewsClicked -> onReadAllReviewsClicked(action.pageId)
        ProductDetailsAction.DismissSwogoAlternativesSheet -> dismissSwogoAlternativesSheet()
        is ProductDetailsAction.SwogoAlternativesClicked -> onSwogoAlternativesClicked(action.product)
        is ProductDetailsAction.DispatchSwogoAction -> dispatchSwogoAction(action.swogoAction)
        is ProductDetailsAction.RequestStockNotification -> {
            // This action is matched by type, but none of its fields are passed on.
            requestStockNotification()
        }

        ProductDetailsAction.DismissStockNotification -> dismissStockNotification()
        is ProductDetailsAction.SetNavigationData -> setNavigationData(action.section, action.y)
        is ProductDetailsAction.GetData -> getData(action.isUserLogged)
        is ProductDetailsAction.ToggleWishlist -> toggleWishlist(action.product, action.add)
        is ProductDetailsAction.SelectVariant -> selectVariant(action.code)
        is ProductDetailsAction.AddToCart -> {
            // Passes the product together with its index from the action.
            addToCart(
                action.product, action.index
            )
        }

        is ProductDetailsAction.SelectRecommendedProduct -> selectRecommendedProduct(action.product, action.index)
        is ProductDetailsAction.OnRecommendedProductViewed -> onRecommendedProductViewed(action.product, action.index)
        ProductDetailsAction.DismissErrors -> dismissErrors()
    }
}
