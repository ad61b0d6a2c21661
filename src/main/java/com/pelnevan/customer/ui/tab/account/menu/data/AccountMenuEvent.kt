/*
 * Closed set of account-menu actions, each a stateless singleton that AccountViewModel.dispatch
 * routes to exactly one private handler.
 */
package com.pelnevan.customer.ui.tab.account.menu.data

sealed class AccountMenuEvent {
	object Logout : AccountMenuEvent()
	object ShowLogoutDialog : AccountMenuEvent()

	object DismissLogoutDialog : AccountMenuEvent()
	object UpdateAgreements : AccountMenuEvent()
	object ReferFriend : AccountMenuEvent()
	object ClearReferFriend : AccountMenuEvent()
}
