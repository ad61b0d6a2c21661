/*
 * Renders the price breakdown of a cart, an order or an order detail as a vertical list of rows.
 * Three thin adapters map each model onto the shared CartSummary composable. They turn null
 * promotion and voucher lists into empty lists and check whether any entry's product is an e-gift
 * card. A cart's gift card total is summed locally by sumGiftCardTransactions, while both order
 * types pass their own precomputed total. CartSummary always draws the subtotal and total rows,
 * and each optional row in between only when its data is present or positive.
 */
package com.pelnevan.customer.common.ui.composables.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.cart.CartPromotion
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderDetail
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.backgroundColor
import com.pelnevan.customer.common.utils.getPriceText

import java.util.Currency

@Composable
internal fun CartSummaryForCart(cart: Cart) {
    // The trailing == true turns the Boolean? from a null entries list into false, so a cart
    // without entries counts as having no e-gift card.
    CartSummary(
        totalWithoutPromotions = cart.totalPriceWithoutPromotions,
        appliedPromotions = cart.appliedPromotions.orEmpty(),
        appliedVouchers = cart.appliedVouchers.orEmpty(),
        totalDiscounts = cart.totalDiscounts,
        deliveryCost = cart.deliveryCost,
        giftCardsTotal = cart.giftCardTransactions.sumGiftCardTransactions(),
        amountToPay = cart.amountToPay,
        hasEgiftCard = cart.entries?.any { it.product?.egiftCard == true } == true
    )
}

@Composable
internal fun CartSummaryForOrder(order: Order) {
    // Unlike the cart adapter, this takes giftCardsTotal straight from the order instead of
    // summing transactions.
    CartSummary(
        totalWithoutPromotions = order.totalPriceWithoutPromotions,
        appliedPromotions = order.appliedPromotions.orEmpty(),
        appliedVouchers = order.appliedVouchers.orEmpty(),
        totalDiscounts = order.totalDiscounts,
        deliveryCost = order.deliveryCost,
        giftCardsTotal = order.giftCardsTotal,
        amountToPay = order.amountToPay,
        hasEgiftCard = order.entries?.any { it.product?.egiftCard == true } == true
    )
}

@Composable
internal fun CartSummaryForOrderDetail(order: OrderDetail) {
    // The mapping is the same as for Order, applied to the OrderDetail model's fields.
    CartSummary(
        totalWithoutPromotions = order.totalPriceWithoutPromotions,
        appliedPromotions = order.appliedPromotions.orEmpty(),
        appliedVouchers = order.appliedVouchers.orEmpty(),
        totalDiscounts = order.totalDiscounts,
        deliveryCost = order.deliveryCost,
        giftCardsTotal = order.giftCardsTotal,
        amountToPay = order.amountToPay,
        hasEgiftCard = order.entries?.any { it.product?.egiftCard == true } == true
    )
}

// Sums the applied gift card amounts; null when the list is missing or nothing was applied.
internal fun List<GiftCardTransaction>?.sumGiftCardTransactions(): Price? {
    if (this == null) return null
    // A transaction with a null amount or value counts as 0.0, and takeIf returns null for a zero
    // or negative sum. For example, amounts 10.0, null and 5.5 give 15.5.
    val total = this.sumOf { it.appliedAmount?.value ?: 0.0 }
        .takeIf { it > 0 } ?: return null
    // The symbol comes from the first transaction's currency alone, and the other transactions'
    // currencies are not checked. If that amount or ISO code is null, the symbol is empty.
    // Currency.getInstance throws IllegalArgumentException for a code it does not recognise.
    val currencySymbol = this.firstOrNull()?.appliedAmount?.currencyIso?.let {
        Currency.getInstance(it).symbol
    }.orEmpty()
    // The symbol is placed in front of a two-decimal total, so "$" and 15.5 become "$15.50".
    // String.format uses the default locale, so the decimal separator follows the device.
    val formattedCurrency = String.format("$currencySymbol%.2f", total)
    return Price(formattedValue = formattedCurrency, value = total)
}

/**
 * Every price is nullable. A null price or formattedValue in the subtotal, promotion or total rows
 * shows as empty text, while discounts, delivery and gift cards hide their whole row.
 */
@Composable
internal fun CartSummary(
    totalWithoutPromotions: Price?,
    appliedPromotions: List<CartPromotion>,
    appliedVouchers: List<Voucher>,
    totalDiscounts: Price?,
    deliveryCost: Price?,
    giftCardsTotal: Price?,
    amountToPay: Price?,
    hasEgiftCard: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.backgroundColor)
            .padding(16.dp)
    ) {
        // The label's weight(1f) takes the remaining width, which pushes the amount to the right
        // edge. This layout is repeated in every row below.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(ResourceIds.subtotalLabel),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = totalWithoutPromotions?.formattedValue.orEmpty(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // The promotions heading and its rows appear only when at least one promotion is applied.
        if (appliedPromotions.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 10.dp),
                text = stringResource(ResourceIds.promotionsTitle),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            appliedPromotions.forEach { promotion ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    Text(
                        text = promotion.message.orEmpty(),
                        modifier = Modifier.weight(1f),
                        fontSize = 13.sp
                    )
                    // The minus sign is added only when an amount exists, so a promotion without
                    // an amount shows its message with an empty right side.
                    Text(
                        text = promotion.amount?.let { "-${it.formattedValue}" }.orEmpty(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // remember keyed on appliedPromotions recomputes the coupon codes only when that list
        // changes between recompositions.
        val cartGiftCodes = remember(appliedPromotions) {
            appliedPromotions.mapNotNull { it.triggerCouponCode }
        }
        // Voucher codes that did not trigger one of the applied promotions
        val voucherCardsToShow: List<String> = remember(cartGiftCodes, appliedVouchers) {
            // If vouchers A and B are applied and a promotion was triggered by code A, only B is
            // listed. A voucher with a null code is never in cartGiftCodes, because mapNotNull
            // dropped nulls, so it is kept and shown with an empty code.
            appliedVouchers
                .filterNot { it.code in cartGiftCodes }
                .map { it.code.orEmpty() }
        }

        if (voucherCardsToShow.isNotEmpty()) {
            voucherCardsToShow.forEach { code ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    Text(
                        text = code,
                        modifier = Modifier.weight(1f),
                        fontSize = 13.sp
                    )
                    Text(
                        text = stringResource(ResourceIds.voucherAppliedLabel),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // A null discount or null value counts as 0.0, so the row appears only for a strictly
        // positive discount.
        if ((totalDiscounts?.value ?: 0.0) > 0.0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                Text(
                    text = stringResource(ResourceIds.discountsLabel),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = "-${totalDiscounts?.formattedValue.orEmpty()}",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // Unlike discounts and gift cards, a non-null delivery cost is shown even when its value
        // is zero.
        if (deliveryCost != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
            ) {
                Text(
                    text = stringResource(ResourceIds.deliveryLabel),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f)
                )
                // deliveryCost is smart-cast to non-null here. A null value never equals 0.0 and
                // falls through to getPriceText. With an e-gift card and a value of 0.0 the e-gift
                // card label replaces the price, while 4.99 shows the formatted price.
                val deliveryCostText = if (hasEgiftCard && deliveryCost.value == 0.0)
                    stringResource(ResourceIds.egiftCardDeliveryLabel) else deliveryCost.getPriceText()
                Text(
                    text = deliveryCostText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // The row is shown only for a positive gift card total, and the amount is shown negated
        // because it reduces what is paid.
        if (giftCardsTotal != null && (giftCardsTotal.value ?: 0.0) > 0.0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
            ) {
                Text(
                    text = stringResource(ResourceIds.giftCardsLabel),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = "-${giftCardsTotal.getPriceText()}",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // The total row is always shown in a larger 21sp size and uses amountToPay as given,
        // without recalculating it from the rows above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        ) {
            Text(
                text = stringResource(ResourceIds.totalLabel),
                fontSize = 21.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = amountToPay?.formattedValue.orEmpty(),
                fontSize = 21.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
