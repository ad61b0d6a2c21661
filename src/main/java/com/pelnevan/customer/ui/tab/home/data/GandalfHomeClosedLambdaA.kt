/*
 * Function object that dispatches HomeClosed to its view model on each call.
 */
package com.pelnevan.customer.ui.tab.home.data

internal class GandalfHomeClosedLambdaA(
    private val model: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        model.dispatch(HomeAction.HomeClosed)
    }
}
