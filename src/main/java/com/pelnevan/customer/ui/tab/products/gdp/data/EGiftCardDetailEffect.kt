/*
 * One-off outcomes for the detail screen: success, an info message, going back, or an update that
 * carries a string-keyed map of nullable parameter values.
 */
package com.pelnevan.customer.ui.tab.products.gdp.data

sealed class EGiftCardDetailEffect {
    object ShowSuccess : EGiftCardDetailEffect()
    data class ShowInfo(val message: String) : EGiftCardDetailEffect()

    object NavigateBack : EGiftCardDetailEffect()

    data class UpdateEGiftCard(val parameters: Map<String, Any?>) : EGiftCardDetailEffect()
}
