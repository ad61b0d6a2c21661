/*
 * Function object that sends HomeClosed to the held view model every time it is invoked.
 */
package com.pelnevan.customer.ui.tab.home.data

internal class GandalfHomeClosedLambdaB(
    private val model: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        model.dispatch(HomeAction.HomeClosed)
    }
}
