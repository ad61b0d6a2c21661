/*
 * Creates an Address from placeholder defaults that each caller can override by name; addressLine
 * fills line1 and postcode fills postalCode.
 */
package com.pelnevan.customer.common.entities.address

import com.gartetra.asw.consumer2.network.model.address.Address
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Called without an id, every address gets id "1", so ids repeat across calls.
 */
fun MockData.createAddress(
    id: String? = "1",
    firstName: String = "First Name",
    lastName: String = "Last Name",
    title: String = "Mr.",
    addressLine: String? = loremIpsum(12),
    postcode: String? = "AB1 2CD"
) = Address(
    line1 = addressLine,
    id = id,
    lastName = lastName,
    postalCode = postcode,
    title = title,
    firstName = firstName
)
