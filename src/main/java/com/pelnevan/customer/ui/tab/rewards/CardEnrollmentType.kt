/*
 * Each enrollment variant carries the form name that identifies it and sends the form's field map
 * to its own UserRepository call: attaching a physical loyalty card or requesting a digital one.
 * The companion factory maps a form name string back to its variant, so callers can pick the
 * matching submit call from the name alone.
 */
package com.pelnevan.customer.ui.tab.rewards

import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.pelnevan.customer.common.data.user.UserRepository

sealed class CardEnrollmentType(val formName: String) {
    abstract suspend fun submit(
        repository: UserRepository,
        args: Map<String, Any>,
    ): ApiResponseWrapper<*>

    object PhysicalLoyaltyEnrollmentForm : CardEnrollmentType("physical-loyalty-enrollment-form") {
        override suspend fun submit(
            repository: UserRepository,
            args: Map<String, Any>,
        ): ApiResponseWrapper<*> {
            // The args map is passed on as card data unchanged.
            return repository.attachPhysicalLoyaltyCard(
                cardData = args,
            )
        }
    }

    object DigitalLoyaltyEnrollmentForm :
        CardEnrollmentType("digital-loyalty-enrollment-form") {
        override suspend fun submit(
            repository: UserRepository,
            args: Map<String, Any>,
        ): ApiResponseWrapper<*> {
            return repository.requestDigitalLoyaltyCard(
                cardData = args,
            )
        }
    }

    companion object CardEnrollmentTypeFactory {
        /**
         * Matching is exact and case-sensitive. Any name other than the two variant names throws
         * IllegalStateException instead of returning null.
         */
        fun fromFormName(formName: String): CardEnrollmentType =
            when (formName) {
                PhysicalLoyaltyEnrollmentForm.formName -> PhysicalLoyaltyEnrollmentForm
                DigitalLoyaltyEnrollmentForm.formName -> DigitalLoyaltyEnrollmentForm
                else -> throw IllegalStateException("Invalid form name: $formName")
            }
    }
}
