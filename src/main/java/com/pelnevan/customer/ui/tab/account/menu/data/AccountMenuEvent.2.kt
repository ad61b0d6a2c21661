package com.pelnevan.customer.ui.tab.account.menu.data

/**
 * Sealed, so an exhaustive when must handle every newly added event.
 */
sealed class AccountMenuEvent {
    data object Logout : AccountMenuEvent()

    data object UpdateAgreements : AccountMenuEvent()

    data object ShowLogoutDialog : AccountMenuEvent()

    data object DismissLogoutDialog : AccountMenuEvent()

    data object ReferFriend : AccountMenuEvent()

    data object ClearReferFriend : AccountMenuEvent()
}
