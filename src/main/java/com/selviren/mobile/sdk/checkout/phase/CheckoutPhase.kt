/*
 * Names the checkout phases and looks one up by a name that is normalized the same way as each
 * constant's name.
 */
package com.selviren.mobile.sdk.checkout.phase

import com.selviren.mobile.sdk.core.utils.toLowerCaseEnglish

enum class CheckoutPhase {
    Initialize, Load, LoadPaymentReview, Authorize, Reauthorize, Finalize;

    companion object {
        /**
         * Both sides pass through toLowerCaseEnglish before they are compared, and the result is
         * null when no constant matches.
         */
        fun findByName(name: String): CheckoutPhase? {
            return values().find { it.name.toLowerCaseEnglish() == name.toLowerCaseEnglish() }
        }
    }
}
