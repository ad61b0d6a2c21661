package com.selviren.mobile.sdk.checkout.phase

import com.selviren.mobile.sdk.core.utils.toLowerCase2

enum class CheckoutPhase {
    Initialize, Load, LoadPaymentReview, Authorize, Reauthorize, Finalize;

    companion object {
        /**
         * The match ignores case, so "finalize" finds Finalize. An unknown name gives null.
         */
        fun findByName(name: String): CheckoutPhase? {
            return values().find { it.name.toLowerCase2() == name.toLowerCase2() }
        }
    }
}
