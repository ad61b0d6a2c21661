/*
 * Renders the checkout row at a given lazy-list index, picking a layout from that item. invoke
 * merges whether itemScope and index changed into the changed bitmask, then either skips
 * recomposition or reads items[index]. E-gift-card products go to EGiftCardCollectionPointItem,
 * and all others get an index-block modifier and an alternating background.
 */
package com.pelnevan.customer.ui.tab.cart.cart.checkout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.j_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import collectionpoint.CollectionPointDetailsViewModel
import com.bumptech.glide.c_2
import giftcard.EGiftCardCollectionPointItem
import indexing.IndexBlock
import modifiers.ModifierExtensions

class CheckoutItemContent(
    val items: List<CollectionPointDetailsViewModel>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        // If the caller left bits 0x6 unset, the composer decides: 0x4 marks itemScope changed and
        // 0x2 marks it unchanged.
        if ((changed and 0x6) == 0)
            changed = changed or if (composer.changed(itemScope)) 0x4 else 0x2
        if ((changed and 0x30) == 0)
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        // Skips only when 0x2, 0x10 and 0x80 are set, 0x1 is clear and the composer is skipping.
        if ((changed and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            composer.startReplaceGroup(-659037516)
            // A null product or null egiftCard is not equal to true, so that item takes the
            // striped branch.
            if (item.details.product?.egiftCard == true) {
                composer.startReplaceGroup(-658955615)
                EGiftCardCollectionPointItem(modifier = null, collectionPointDetailsViewModel = item, composer = composer, changed = 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-658796306)
                val modifier = ModifierExtensions.withBlock(Modifier, IndexBlock(index))
                val colorScheme = composer.consume(j_2.a)
                // Odd rows get a light grey background
                val background = if (index % 2 == 1) {
                    Color(0xFFF5F5F5)
                } else colorScheme.p
                c_2.a(modifier.background(background, RectangleShape), item, composer, 0)
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        }
    }
}
