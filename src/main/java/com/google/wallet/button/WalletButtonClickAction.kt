/*
 * Wraps a no-argument callback as a function object; each invoke calls it once.
 */
package com.google.wallet.button

internal class WalletButtonClickAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
