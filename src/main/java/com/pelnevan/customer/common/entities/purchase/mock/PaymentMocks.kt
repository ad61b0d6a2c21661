/*
 * Builds card payment fixtures. createPayment wraps an address from createAddress and a type from
 * createCardType into a PaymentsDetailsResponse.Payment.
 */
package com.pelnevan.customer.common.entities.purchase.mock

import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.PaymentsDetailsResponse
import com.gartetra.asw.consumer2.network.model.order.payment.CardType
import com.pelnevan.customer.common.entities.address.createAddress
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Parameter names differ from the fields they fill: name fills accountHolderName, address fills
 * billingAddress, isDefault fills defaultPayment and isSaved fills saved. Expiry month and year
 * are two-digit strings.
 */
fun MockData.createPayment(
    name: String? = "Name LastName",
    address: Address? = createAddress(),
    cardNumber: String = "12345678910",
    type: CardType? = createCardType(),
    isDefault: Boolean = true,
    isSaved: Boolean = false,
    expiryMonth: String? = "11",
    expiryYear: String? = "28",
) = PaymentsDetailsResponse.Payment(
    accountHolderName = name,
    billingAddress = address,
    cardNumber = cardNumber,
    cardType = type,
    defaultPayment = isDefault,
    saved = isSaved,
    expiryMonth = expiryMonth,
    expiryYear = expiryYear,
)

/**
 * Code and name are passed to CardType by position, code first.
 */
fun MockData.createCardType(code: String? = "123", name: String? = "Card Name") = CardType(code, name)
