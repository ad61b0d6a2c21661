/*
 * Reads and creates product-interest entries through ProductInterestService. Each call is wrapped
 * in callNetwork, and the defaults fill in the common case for the signed-in user.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.product.InterestType
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.network.services.ProductInterestService

class ProductInterestsController(private val service: ProductInterestService) {

    /**
     * Without overrides, this asks for active BACK_IN_STOCK interests of user "current", first
     * page (0), 10 per page. Arguments pass positionally in the service's order.
     */
    suspend fun getProductInterests(
        userId: String = "current",
        customerId: String,
        activeOnly: Boolean = true,
        interestType: InterestType = InterestType.BACK_IN_STOCK,
        currentPage: Int? = 0,
        pageSize: Int? = 10,
        sortBy: String? = null,
        fields: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork {
        service.getProductInterests(
            userId, customerId, activeOnly, interestType, currentPage, pageSize, sortBy, fields)
    }

    suspend fun setProductInterests(
        userId: String = "current",
        customerId: String,
        interestType: InterestType = InterestType.BACK_IN_STOCK,
        fields: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork {
        // This is the write path. It registers one interest of the given type for the customer.
        service.postProductInterest(userId, customerId, interestType, fields)
    }
}
