/*
 * Holds the wallet button's action, modifier, type and changed bits, so a composer can call back
 * later and run WalletButton again with them. Each call passes the saved bits with bit 0 set; the
 * force argument is not passed on.
 */
package com.google.wallet.button

import F0.g_2
import Q0.o_2

internal class WalletButtonContent(
    private val action: () -> Unit,
    private val modifier: o_2,
    private val type: ButtonType,
    private val changed: Int
) : (g_2, Int) -> Unit {
    override fun invoke(composer: g_2, force: Int) {
        // Recomposes the button with the same arguments
        WalletButton(action, modifier, type, composer, changed or 1)
    }
}
