/*
 * Callback that flips the Boolean held in remeasureRequested, then sets d on the constraint layout
 * scope to true.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import F0.O_2
import androidx.constraintlayout.compose.b

internal class AccountHeaderConstraintLayout3(
    private val remeasureRequested: O_2,
    private val scope: b
) : () -> Unit {
    override fun invoke() {
        // The cast requires the stored value to be a Boolean.
        remeasureRequested.value = !(remeasureRequested.value as Boolean)
        scope.d = true
    }
}
