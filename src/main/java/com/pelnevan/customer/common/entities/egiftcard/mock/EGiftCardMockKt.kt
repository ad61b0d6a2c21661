/*
 * Builds GiftCard objects for mock data, mapping amount to balance, grossValue to initialBalance,
 * code to cardNumber and expirationDate to expiryDate.
 */
package com.pelnevan.customer.common.entities.egiftcard.mock

import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createPrice

private fun createGiftCard(
  mockData: MockData,
  amount: Price,
  grossValue: Price,
  code: String,
  expirationDate: String
) = GiftCard(
  balance = amount,
  cardNumber = code,
  expiryDate = expirationDate,
  initialBalance = grossValue
)

/**
 * Any argument left out takes a fixed value, such as a 50.0 initial balance and the balance from
 * MockData.createPrice.
 */
fun MockData.createGiftCardWithDefaults(
  amount: Price = MockData.createPrice(),
  grossValue: Price = Price(
    value = 50.0,
    formattedValue = "£50.00"
  ),
  code: String = "123456789",
  expirationDate: String = "11/09/2025"
) = createGiftCard(
  mockData = this,
  amount = amount,
  grossValue = grossValue,
  code = code,
  expirationDate = expirationDate
)
