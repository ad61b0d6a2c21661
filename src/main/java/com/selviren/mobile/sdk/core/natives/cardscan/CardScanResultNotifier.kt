package com.selviren.mobile.sdk.core.natives.cardscan

/**
 * Used to notify [CardScanListener] about scanned data.
 */
internal class CardScanResultNotifier {

    /**
     * List of [CardScanListener]
     */
    private val observers: MutableList<CardScanListener> = ArrayList()

    /**
     * Notify all registered [CardScanListener] about scanned credit card
     */
    private fun notifyObservers() {
        observers.forEach {
            it.onCardScanResult(creditCard)
        }
    }

    /**
     * @see CardScanListener
     */
    private var creditCard: CreditCardData? = null

    /**
     * Set the result of the Credit Card scanner.
     * Then notify all registered [CardScanListener]
     */
    fun setResult(creditCard: CreditCardData?) {
        // The latest result is stored first, then every registered observer receives that same
        // value, null included.
        this.creditCard = creditCard
        notifyObservers()
    }

    /**
     * Register a [CardScanListener] if it is not registered yet
     */
    fun addObserver(observer: CardScanListener) {
        // Registering the same observer again has no effect, so it is notified once per result.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    /**
     * Observers are held strongly until this is called.
     */
    fun clearObservers() {
        observers.clear()
    }

    companion object {
        /**
         * Shared instance
         */
        private var sharedInstance: CardScanResultNotifier? = null

        /**
         * Create instance if it doesn't exist
         */
        @Synchronized
        private fun createInstance() {
            if (sharedInstance == null) {
                sharedInstance = CardScanResultNotifier()
            }
        }

        @JvmStatic
        fun getInstance(): CardScanResultNotifier {
            // Checks without the lock first; createInstance checks again under the companion lock
            // before creating.
            if (sharedInstance == null) {
                createInstance()
            }
            return sharedInstance!!
        }
    }
}
