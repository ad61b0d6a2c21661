/*
 * Holds the rewards card screen state as one CardUIState in a state flow, and every change goes
 * through emit. At construction, one coroutine reloads the card on auth or loyalty-card changes,
 * and another copies feature lists into the state. A load shows Loading first. It then shows Guest
 * for a logged-out user, or a Logged card built from the user, the configured minimum age and the
 * VIP rewards. A failure becomes a screen error whose handler dispatches the same load again.
 */
package com.pelnevan.customer.ui.tab.rewards.card.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserFeaturesRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.utils.getCardNumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CardViewModel(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val vipRewardsRepository: VipRewardsRepository,
    private val userFeaturesRepository: UserFeaturesRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(CardUIState())

    val state = mutableState.asStateFlow()

    init {
        // Each collector gets its own coroutine because collect suspends while its flow stays
        // open, so a second collector in the same coroutine would not start.
        viewModelScope.launchSafe {
            collectUser()
        }
        viewModelScope.launchSafe {
            collectFeatures()
        }
    }

    /**
     * Each action runs in a new coroutine in viewModelScope, so dispatch returns without waiting
     * for the load.
     */
    fun dispatch(action: CardEvent) {
        viewModelScope.launchSafe {
            when (action) {
                is CardEvent.GetData -> getData(action.isLoggedIn)
            }
        }
    }

    /**
     * Applies the block to the current value and publishes the result, so callers name only the
     * fields they change in copy.
     */
    private suspend fun emit(block: suspend CardUIState.() -> CardUIState) {
        val currentState = mutableState.value
        mutableState.emit(currentState.block())
    }

    private suspend fun collectFeatures() {
        userFeaturesRepository.collectFeatures().collect { features ->
            emit { copy(features = features.listWrapper()) }
        }
    }

    private suspend fun collectUser() {
        // Every auth emission reloads the card, so logging in or out refreshes it without an
        // explicit action; so does a change of the user's loyalty flag (a card enrolled).
        userRepository.sharedAuthFlow
            .combine(userRepository.getLoyaltyCardFlow().onStart { emit(false) }.distinctUntilChanged()) { isLoggedIn, _ -> isLoggedIn }
            .collect { isLoggedIn ->
            dispatch(CardEvent.GetData(isLoggedIn))
        }
    }

    /**
     * Exceptions from block go to onError instead of escaping; the error is received there as it.
     */
    private suspend fun getData(isLoggedIn: Boolean) = catchSuspend(
        block = {
            emit { copy(data = UiState.Loading()) }

            if (!isLoggedIn) {
                // Logged-out users skip the user, config and rewards loads entirely.
                emit { copy(data = success(CardState.Guest)) }
                // Leaves only the block passed to catchSuspend, so onError does not run here.
                return@catchSuspend
            }

            val user = userRepository.getUser(DataSource.Success).requireNonNullOrThrow()
            val minimumAgeForVerification = getMinimumAge()
            val rewards = vipRewardsRepository.getVipRewards(user)

            val isUnderRestrictedAge = minimumAgeForVerification != null && user.age != null
                && user.age!! < minimumAgeForVerification

            emit {
                // The configured age is the minimum allowed. With a minimum of 18, a user aged 17 is
                // restricted and one aged 18 is not. A missing age or a missing config value leaves
                // it false.
                copy(
                    data = CardState.Logged(
                        cardNumber = user.getCardNumber(),
                        hasAgeRestrictions = isUnderRestrictedAge,
                        userVipRewardsState = rewards,
                    ).let { success(it) },
                )
            }
        },
        onError = {
            emit {
                // The retry handler captures the isLoggedIn value of this failed call and
                // dispatches it again, with no fresh auth lookup.
                copy(
                    data = it.failure(
                        presentation = UIError.Presentation.Screen,
                        handler = {
                            dispatch(CardEvent.GetData(isLoggedIn))
                        },
                    ),
                )
            }
        },
    )

    /**
     * Waits for the first non-null config list and reads one entry from it. A missing entry, or a
     * value such as "abc" that does not parse as an integer, gives null. A null minimum makes
     * isUnderRestrictedAge false.
     */
    private suspend fun getMinimumAge() = configRepository
        .primaryConfigView
        .filterNotNull()
        .map { items ->
            items.firstOrNull {
                // The match is on the exact key string; the first item with this key is used.
                it.key == "dateofbirth.verification.min.age"
            }?.value?.toIntOrNull()
        }.firstOrNull()
}
