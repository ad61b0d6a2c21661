/*
 * Immutable snapshot of the account menu screen, which AccountViewModel replaces with a modified
 * copy on every change. The defaults describe a screen with nothing loaded yet, while initial
 * builds an already populated state.
 */
package com.pelnevan.customer.ui.tab.account.menu.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.emptyListWrapper
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.user.EUserFeature

data class AccountUIState(
	val showLogoutDialog: Boolean = false,
	val isUserLoggedIn: UiState<Boolean> = UiState.Empty,
	val shouldShowPolicyUpdateDialog: Boolean = false,
	val referFriendUrl: UiState<String> = UiState.Empty,
	val features: FeatureList = emptyListWrapper(),
) {

	/**
	 * The companion also lets extensions be declared on AccountUIState itself.
	 */
	companion object {
		/**
		 * Marks login as already resolved and seeds five features in a fixed order;
		 * AccountViewModel itself starts from the no-argument defaults instead.
		 */
		fun initial(isUserLoggedIn: Boolean) = AccountUIState(
			isUserLoggedIn = success(isUserLoggedIn),
			features = listOf(
				EUserFeature.DELIVERY,
				EUserFeature.BRAND,
				EUserFeature.EXTRAS,
				EUserFeature.BIRTHDAY,
				EUserFeature.OFFERS,
			).listWrapper()
		)
	}
}
