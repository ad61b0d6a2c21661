/*
 * Semantics callback that passes the received u1.k receiver and the stored measurer to z_2.a.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import O1.t_2
import O1.z_2

internal class AccountHeaderConstraintLayout4(
    private val measurer: t_2
) : (u1.k) -> Unit {
    override fun invoke(semantics: u1.k) {
        z_2.a(semantics, measurer)
    }
}
