/*
 * Requests forgotten-password tokens by posting the given string map, unchanged, through
 * ForgottenPasswordService inside callNetwork.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.ForgottenPasswordService

class ForgottenPasswordController(private val service: ForgottenPasswordService) {

    suspend fun forgotPasswordTokens(map: Map<String, String>) =
        callNetwork {
            service.postForgottenPasswordToken(map)
        }

}
