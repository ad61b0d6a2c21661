/*
 * Declares the engraving screen's one-off effects, currently only NoEffect.
 */
package com.pelnevan.customer.ui.tab.products.engraving.data

sealed class EngravingEffect {
    object NoEffect : EngravingEffect()
}
