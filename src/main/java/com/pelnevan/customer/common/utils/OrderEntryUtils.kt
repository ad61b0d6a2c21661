/*
 * Derives the extras attached to an order entry, a gift wrap and engraving messages, as
 * AssociatedEntry rows. It reads the entry's configuration infos, gift options and gift option
 * totals. It also classifies entries and orders as e-gift card, try-me or free-gift giveaways.
 * getAssociatedEntries combines both builders and puts the gift wrap, when present, before the
 * engravings.
 */
package com.pelnevan.customer.common.utils

import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.gartetra.asw.consumer2.network.model.ImageFormat
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.product.getImageUrl
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion

fun OrderEntry.getAssociatedEntries(engraving: ConfigurationEngraving?): List<AssociatedEntry> {
    val giftWrapEntry = this.getGiftWrapEntry()
    return listOfNotNull(giftWrapEntry)
        .plus(this.getEngravingEntries(engraving))
}

/**
 * Only the first entry's product is checked; a null or empty list gives false.
 */
fun List<OrderEntry>?.isEgiftCardOrder(): Boolean {
    return this?.firstOrNull()?.product?.egiftCard == true
}

fun OrderEntry.getGiftWrapEntry(): AssociatedEntry? {
    // Code and message are looked up only among GIFTOPTIONS infos; with no configuration list the
    // code is null and no entry is built.
    val giftWrapConfigurationInfo = this.configurationInfos?.filter {
        it.configuratorType == "GIFTOPTIONS"
    }
    val configCode =
        giftWrapConfigurationInfo.findConfigurationValue("giftOptionProductCode")
    val configMessage =
        giftWrapConfigurationInfo.findConfigurationValue("giftOptionMessage")
    return if (configCode != null) {
        // If no gift option has the code, the entry still appears, but without product name or
        // image.
        val giftWrap =
            this.giftOptions?.firstOrNull { it.code == configCode }
        val price = this.giftOptionsTotal?.giftOptionTotals?.firstOrNull {
            it.type == "GIFT_WRAP"
        }?.optionTotalPrice
        AssociatedEntry(
            code = configCode,
            name = configMessage,
            price = price,
            productName = giftWrap?.name,
            productImageUrl = giftWrap?.getImageUrl(ImageFormat.PLP),
            quantity = this.giftOptionsTotal?.giftOptionTotals?.filter {
                // Quantities of all GIFT_WRAP totals are summed, a missing quantity counting as 1:
                // quantities 2 and null give 3. No matching totals give 0; only a null totals list
                // gives 1.
                it.type == "GIFT_WRAP"
            }?.sumOf { it.quantity ?: 1 } ?: 1,
            associatedEntryType = AssociatedEntry.Type.GIFT_WRAP
        )
    } else {
        null
    }
}

fun OrderEntry.getEngravingEntries(engraving: ConfigurationEngraving?): List<AssociatedEntry> {
    // Uses basePrice of the first ENGRAVING total, whereas the gift wrap uses optionTotalPrice.
    val engravingPrice = this.giftOptionsTotal?.giftOptionTotals?.firstOrNull {
        it.type == "ENGRAVING"
    }?.basePrice
    val engravingProductCode = engraving?.engravingProduct?.code.orEmpty()

    // One row per ENGRAVING info labelled giftOptionMessages, all sharing the same code and price.
    // entryNumber is the index within all configuration infos, so with infos [GIFTOPTIONS,
    // ENGRAVING] the engraving gets 1.
    this.configurationInfos?.let { configurationInfos ->
        return configurationInfos.mapIndexedNotNull { index, info ->
            if (info.configuratorType == "ENGRAVING" &&
                info.configurationLabel == "giftOptionMessages"
            ) {
                // Several message lines in one info become a single newline-separated name; a null
                // values list gives a null name.
                val configurationMessage =
                    info.configurationValues?.joinToString(separator = "\n")
                AssociatedEntry(
                    code = engravingProductCode,
                    name = configurationMessage,
                    price = engravingPrice,
                    nameIconResourceId = ResourceIds.engravingNameIcon,
                    productIconResourceId = DrawableIds.engravingProductIcon,
                    associatedEntryType = AssociatedEntry.Type.ENGRAVING,
                    entryNumber = index
                )
            } else {
                null
            }
        }
    } ?: return emptyList()
}

fun OrderEntry.getGiftWrapOptions(): List<Product>? {
    return this.giftOptions?.filter {
        it.giftOptionType == "GIFT_WRAP"
    }
}

/**
 * Null list, no matching label or missing value all give null.
 */
fun List<ConfigurationInfo>?.findConfigurationValue(key: String): String? {
    return this?.firstOrNull {
        it.configurationLabel == key
    }?.configurationValue
}

/**
 * True only when the entry is flagged both as giveaway and as GWP and has a promotion; the
 * promotion's try-me flag then decides.
 */
fun OrderEntry.isTryMeGiveAway(): Boolean {
    if (giveAway == true && isGwp == true) {
        val gwpPromotion = gwpPromotion
        if (gwpPromotion != null) return gwpPromotion.isTryMePromotion
    }
    return false
}

/**
 * Same checks as isTryMeGiveAway, but decided by the promotion's free-gift flag.
 */
fun OrderEntry.isFreeGiftGiveAway(): Boolean {
    if (giveAway == true && isGwp == true) {
        val gwpPromotion = gwpPromotion
        if (gwpPromotion != null) return gwpPromotion.isFreeGiftPromotion
    }
    return false
}
