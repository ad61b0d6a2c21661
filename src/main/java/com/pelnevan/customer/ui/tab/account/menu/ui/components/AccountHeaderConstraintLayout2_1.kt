/*
 * Hands a K_2 scope, together with the stored measurables list, to the measurer's e call.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import O1.t_2
import m1.K_2

internal class AccountHeaderConstraintLayout2_1(
    private val measurer: t_2,
    private val measurables: List<Any?>
) : (K_2) -> Unit {
    override fun invoke(scope: K_2) {
        measurer.e(scope, measurables)
    }
}
