/*
 * Posts a User to PrefillService's form-prefill call inside callNetwork and returns that call's
 * result.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.PrefillService

class LoyaltyController(private val service: PrefillService) {
    suspend fun getUserFromLoyalty(user: User) = callNetwork {
        service.postFormPrefill(user)
    }
}
