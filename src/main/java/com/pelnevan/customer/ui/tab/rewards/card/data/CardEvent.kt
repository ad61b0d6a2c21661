/*
 * Defines the single screen event, GetData, carrying the user's logged-in flag.
 */
package com.pelnevan.customer.ui.tab.rewards.card.data

sealed class CardEvent {
    data class GetData(val isLoggedIn: Boolean): CardEvent()
}
