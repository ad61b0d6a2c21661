package com.selviren.mobile.sdk.core.natives.cardscan

/**
 * Class to transfer credit card details
 *
 * @param cardNumber - Credit Card number
 * @param expiryMonth - Credit Card expiry month
 * @param expiryYear - Credit Card expiry year
 * @param cvv - Credit Card security code
 */
data class CreditCardData(
    private val cardNumber: String?,
    private val expiryMonth: String?,
    private val expiryYear: String?,
    private val cvv: String?
) {
    /**
     * Read-only access to the private constructor values; data-class equality covers all four
     * fields, cvv included.
     */
    val number: String?
        get() {
            return cardNumber
        }

    val securityCode: String?
        get() {
            return cvv
        }

    val month: String?
        get() {
            return expiryMonth
        }

    val year: String?
        get() {
            return expiryYear
        }

    /**
     * Replaces the generated form; the label printed differs from the class name.
     */
    override fun toString(): String {
        return "KlarnaCreditCard(cardNumber=***, expiryMonth=**, expiryYear=**, cvv=***)"
    }
}
