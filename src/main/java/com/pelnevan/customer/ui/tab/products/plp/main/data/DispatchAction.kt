/*
 * Routes one ProductListAction to the matching ProductsListViewModel method and passes along the
 * fields that action carries. Because invoke is suspend, it must run in a coroutine, and it
 * returns only once the chosen model call returns.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.data

internal class DispatchAction(private val action: ProductListAction, private val model: ProductsListViewModel) {
    suspend operator fun invoke() {
        when (action) {
            is ProductListAction.ToggleWishlist -> {
                model.toggleWishlist(action.product, action.add)
            }
            is ProductListAction.AddToCart -> {
                model.addToCart(action.product, action.index)
            }
            is ProductListAction.ResetScrollPosition -> {
                model.resetScrollPosition()
            }
            is ProductListAction.DismissErrors -> {
                model.dismissErrors()
            }
            is ProductListAction.RemoveFilter -> {
                model.removeFilter(action.filter)
            }
            is ProductListAction.RemoveAllFilters -> {
                model.removeAllFilters()
            }
            is ProductListAction.RetryProductList -> {
                model.retryProductList()
            }
            is ProductListAction.NavigateToProduct -> {
                // Navigation and view logging both forward the product, its index and its list id,
                // so the same three values identify an item on both paths.
                model.navigateToProduct(action.product, action.index, action.listId)
            }
            is ProductListAction.ProductViewed -> {
                model.logProductViewed(action.product, action.index, action.listId)
            }
        }
    }
}
