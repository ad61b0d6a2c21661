package com.selviren.mobile.sdk.core.natives.cardscan

/**
 * Listener to receive results from "Card Scan" flow
 */
interface CardScanListener {

    /**
     * Result from "Card Scan" flow
     *
     * @param creditCard is not null, when case when credit card details were successfully scanned.
     * If value is null, it means, that "Card Scan" flow was cancelled by the user,
     * or it was finished with some error
     */
    fun onCardScanResult(creditCard: CreditCardData?)
}
