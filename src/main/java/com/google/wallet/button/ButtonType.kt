/*
 * Two wallet button variants, each with a drawable and width; the condensed one is 240 against
 * 280.
 */
package com.google.wallet.button

public enum class ButtonType(resId: Int, public val width: Float) {
    Add(R.drawable.ic_wallet_add_button, 280f),
    AddCondensed(R.drawable.ic_wallet_add_condensed_button, 240f)
}
