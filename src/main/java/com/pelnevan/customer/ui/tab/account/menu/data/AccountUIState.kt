package com.pelnevan.customer.ui.tab.account.menu.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.list.ListWrapper

/**
 * The state starts with no dialogs shown and every loaded value Empty.
 */
data class AccountUIState(
	val showLogoutDialog: Boolean = false,
	val isUserLoggedIn: UiState<Boolean> = UiState.Empty.EMPTY,
	val shouldShowPolicyUpdateDialog: Boolean = false,
	val referFriendUrl: UiState<String> = UiState.Empty.EMPTY,
	val features: UiState<ListWrapper<Any>> = UiState.Empty.EMPTY,
) {

	/**
	 * The empty companion lets extensions be declared on AccountUIState itself.
	 */
	companion object
}
