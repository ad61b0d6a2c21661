/*
 * Holds the account menu state in one MutableStateFlow and exposes it read-only as uiState.
 * Construction starts three coroutines: one follows login changes, one follows feature changes and
 * one checks agreements once. After that, dispatch turns each AccountMenuEvent into a state edit
 * or a repository call. Every write goes through updateState, so each change is a copy of the
 * current value.
 */
package com.pelnevan.customer.ui.tab.account.menu.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.user.CustomerAgreements
import com.pelnevan.customer.common.data.referral.ReferralRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchToNullSuspend
import com.pelnevan.customer.common.ext.launchSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AccountViewModel(
	private val userRepository: UserRepository,
	private val referralRepository: ReferralRepository,
	private val userFeaturesRepository: UserFeaturesRepository,
) : ViewModel() {

	/**
	 * Starts with login Empty and no features until the init coroutines emit.
	 */
	private val mutableUiState = MutableStateFlow(AccountUIState())
	val uiState: StateFlow<AccountUIState> = mutableUiState.asStateFlow()

	// Applies the transformation to the current state and publishes the result
	private suspend fun updateState(block: suspend AccountUIState.() -> AccountUIState) {
		// A MutableStateFlow conflates equal values, so emitting an unchanged copy does not notify
		// collectors.
		mutableUiState.emit(block.invoke(mutableUiState.value))
	}

	init {
		// Separate coroutines keep the two flow collections from blocking each other or the
		// one-off agreements check.
		viewModelScope.launchSafe { collectUserLoggedInState() }
		viewModelScope.launchSafe { checkAgreementsUpdates() }
		viewModelScope.launchSafe { collectFeatures() }
	}

	fun dispatch(accountUIAction: AccountMenuEvent) {
		viewModelScope.launchSafe {
			when (accountUIAction) {
				AccountMenuEvent.ClearReferFriend -> {
					clearReferFriendUrl()
				}
				AccountMenuEvent.DismissLogoutDialog -> {
					dismissLogoutDialog()
				}
				AccountMenuEvent.Logout -> {
					logout()
				}
				AccountMenuEvent.ReferFriend -> {
					referFriend()
				}
				AccountMenuEvent.ShowLogoutDialog -> {
					showLogoutDialog()
				}
				AccountMenuEvent.UpdateAgreements -> {
					didAcknowledgePrivacyPolicyUpdate()
				}
			}
		}
	}

	private suspend fun logout() {
		userRepository.logout()
		// The dialog closes only after logout returns; if logout throws, this line is not reached
		// and the dialog stays open.
		dismissLogoutDialog()
	}

	private suspend fun referFriend() {
		catchSuspend({
			// Loading is published before the request so the UI can show progress; on any caught
			// error the second lambda replaces it with a failure state.
			updateState { copy(referFriendUrl = UiState.Loading()) }
			val referFriendUrl = referralRepository.getDashboardUrl().requireNonNullOrThrow()
			updateState { copy(referFriendUrl = success(referFriendUrl)) }
		}, {
			updateState { copy(referFriendUrl = it.failure()) }
		})
	}

	private suspend fun showLogoutDialog() {
		updateState { copy(showLogoutDialog = true) }
	}

	private suspend fun checkAgreementsUpdates() {
		// Runs at start-up and again on each logged-in emission, so the request can be made more
		// than once.
		val agreement = catchToNullSuspend { userRepository.getAgreements().requireNonNullOrThrow() }
		// Only an explicit true shows the dialog; a failed request, null or false leave it
		// unchanged.
		if (agreement?.privacyUpdateRequired == true) {
			updateState { copy(shouldShowPolicyUpdateDialog = true) }
		}
	}

	private fun clearReferFriendUrl() {
		viewModelScope.launch {
			updateState { copy(referFriendUrl = UiState.Empty) }
		}
	}

	private suspend fun collectFeatures() {
		// Each emission replaces the whole feature list, discarding the defaults.
		userFeaturesRepository.collectFeatures().collect { features ->
			updateState { this.copy(features = features.listWrapper()) }
		}
	}

	private suspend fun collectUserLoggedInState() {
		userRepository.getSharedAuthFlow().collect { isUserLoggedIn ->
			if (isUserLoggedIn) {
				// The check finishes before the new login value is published, so a slow request
				// delays isUserLoggedIn.
				checkAgreementsUpdates()
			}
			updateState { this.copy(isUserLoggedIn = success(isUserLoggedIn)) }
		}
	}

	private suspend fun didAcknowledgePrivacyPolicyUpdate() {
		// The flag is cleared before the server call, so the dialog closes even if the update is
		// slow or fails.
		updateState { copy(shouldShowPolicyUpdateDialog = false) }
		userRepository.updateAgreements(CustomerAgreements(false, null))
	}

	private suspend fun dismissLogoutDialog() {
		updateState { copy(showLogoutDialog = false) }
	}

}
