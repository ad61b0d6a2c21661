/*
 * Routes each HomeAction to the matching HomeViewModel handler and passes the action's fields as
 * arguments. It is a suspend function, so it must be called from a coroutine.
 */
package com.pelnevan.customer.ui.tab.home.data

internal suspend fun HomeViewModel.dispatchAction(action: HomeAction) {
    // Actions without data, such as HomeClosed and Refresh, are matched by equality. Actions that
    // carry data use is checks, which smart-cast them so their fields can be read.
    when (action) {
        is HomeAction.AddToCart -> addToCart(action.product, action.index)
        HomeAction.HomeClosed -> closeHome()
        HomeAction.HomeOpened -> openHome()
        is HomeAction.ProductViewed -> productViewed(action.product, action.index)
        is HomeAction.PromotionViewed -> promotionViewed(action.component, action.promotion, action.index)
        is HomeAction.ToggleWishlist -> toggleWishlist(action.product, action.add)
        is HomeAction.OpenDeepLink -> openDeepLink(action.linkInteraction)
        is HomeAction.NavigateToProduct ->
            navigateToProduct(
                action.product,
                action.index,
                action.listId
            )

        is HomeAction.ToggleSearch -> toggleSearch(action.isVisible)
        is HomeAction.NotifyHasLocationPermission -> notifyHasLocationPermission(action.hasLocationPermission)
        is HomeAction.NotifyLocationAvailability -> notifyLocationAvailability(action.isLocationAvailable)
        HomeAction.Refresh -> refreshHome()
        HomeAction.ClearAsyncAction -> clearAsyncAction()
    }
}
