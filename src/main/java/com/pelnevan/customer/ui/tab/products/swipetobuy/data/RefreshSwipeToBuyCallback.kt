/*
 * Returns a no-argument callback that dispatches Refresh to the given model.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.data

internal fun refreshSwipeToBuyCallback(
    model: SwipeToBuyViewModel,
): () -> Unit = { model.dispatch(SwipeToBuyAction.Refresh) }
