/*
 * Returns a semantics block that publishes the given measurer as the layout's design-info
 * provider.
 */
package com.pelnevan.customer.ui.storeplus.loyalty

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal fun storePlusLoyaltyCardSemantics(
    measurer: Measurer
): SemanticsPropertyReceiver.() -> Unit = {
    designInfoProvider = measurer
}
