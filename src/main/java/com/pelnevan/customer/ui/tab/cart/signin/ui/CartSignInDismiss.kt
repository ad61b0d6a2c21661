package com.pelnevan.customer.ui.tab.cart.signin.ui

import dismiss.DismissHandle

/**
 * Dismisses through the given handle when present.
 *
 * @param onDismiss Handle to dismiss through.
 */
internal suspend fun CartSignInDismiss(
    onDismiss: DismissHandle?,
) {
    // A null handle makes this a no-op, and nothing is dismissed.
    onDismiss?.dismiss()
}
