/*
 * Exposes the address operations of AddressService for a user, each wrapped in callNetwork so
 * results and failures come back as an ApiResponseWrapper. userId defaults to "current".
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.AddressService
import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * API Controller for Address Services
 * @see com.gartetra.asw.consumer2.network.services.AddressService
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class AddressController(private val service: AddressService) {

    suspend fun addAddress(
        addressData: Map<String, *>,
        userId: String = "current",
        fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork { service.addAddress(addressData, userId, fieldsRequested) }

    /**
     * Because the defaulted userId comes before addressId, a caller omitting userId must pass
     * addressId by name, as in deleteAddress(addressId = id).
     */
    suspend fun deleteAddress(userId: String = "current", addressId: String) =
        callNetwork { service.deleteAddress(userId, addressId) }

    suspend fun getBillingAddresses(
        userId: String = "current",
        fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork { service.getBillingAddress(userId, fieldsRequested) }

    /**
     * Shipping addresses come from the service's getAddresses call, and billing ones from
     * getBillingAddress.
     */
    suspend fun getShippingAddresses(
        userId: String = "current",
        fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork { service.getAddresses(userId, fieldsRequested) }

    /**
     * addressData is passed to the service as is, and fieldsRequested defaults to
     * FieldsRequested.DEFAULT.
     */
    suspend fun updateAddress(
        addressData: Map<String, *>,
        userId: String = "current",
        addressId: String,
        fieldsRequested: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork { service.updateAddress(addressData, userId, addressId, fieldsRequested) }

}
