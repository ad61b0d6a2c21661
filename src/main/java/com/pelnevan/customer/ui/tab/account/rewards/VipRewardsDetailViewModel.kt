/*
 * Holds the UI state of a VIP reward detail screen for the carousel component identified by uid,
 * and lets the user add a reward to the cart. On creation it starts one long-running collector
 * over the cart and the user's VIP rewards. Each emission recomputes the tier, fetches the rewards
 * listed by the carousel and publishes them together with the voucher rewards already in the cart.
 * addRewardToCart changes the cart and only toggles progress or error here. All results go into
 * one MutableStateFlow that is exposed read-only as state.
 */
package com.pelnevan.customer.ui.tab.account.rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.cart.VipRewardType
import com.gartetra.asw.consumer2.network.model.user.VipReward
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.cart.isSuccess
import com.pelnevan.customer.common.data.purchase.cart.toUiError
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.manager.ComponentManager
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.BaseUiState
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.ui.viprewards.RewardsCalculator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VipRewardsDetailViewModel(
    val uid: String,
    private val componentManager: ComponentManager,
    private val userRepository: UserRepository,
    private val cartRepository: CartRepository,
    configRepository: ConfigRepository
) : ViewModel(), StateHolder {

    /**
     * Starts in progress so the screen shows loading until the first combined emission has been
     * handled.
     */
    private val uiStateFlow: MutableStateFlow<VipRewardDetailUiState> = MutableStateFlow(VipRewardDetailUiState(isInProgress = true))
    override val state: StateFlow<VipRewardDetailUiState> = uiStateFlow.asStateFlow()

    /**
     * Built here from the same repositories and component manager this view model receives, rather
     * than passed in.
     */
    private val vipRewardsRepository = VipRewardsRepository(userRepository, configRepository,componentManager)

    private val rewardsCalculator = RewardsCalculator(userRepository)

    init {
        // Runs in viewModelScope, so collection lasts until the view model is cleared.
        collectCartStatus()
    }

    override fun refresh() {
        // Only clears the error and fetches nothing; new data arrives only when the cart or
        // rewards flows emit again.
        uiStateFlow.update { it.copy(error = null) }
    }

    fun addRewardToCart(
        vipReward: VipReward,
        isInCart:Boolean,
        onSuccess:() -> Unit) {
        // Progress stays on until the coroutine's final hideProgress, on both the success and the
        // failure branch.
        showProgress()
        viewModelScope.launch {
            val response = cartRepository.addVipRewardToCart(
                1,
                vipReward.rewardCode.orEmpty(),
                isInCart
            )

            if (response.isSuccess()){
                // Any exception from refetching the cart is swallowed, so onSuccess still runs
                // once the add itself succeeded.
                catchSuspendIgnoring {
                    cartRepository.fetchCart(DataSource.Success)
                }
                onSuccess.invoke()
            } else {
                uiStateFlow.update { it.copy(error = response.toUiError()) }
            }
            hideProgress()
        }
    }

    private fun collectCartStatus() {
        viewModelScope.launch {
            // combine waits until both flows have emitted, and mapNotNull drops cart states
            // without data, so nothing is published until a cart value exists. Any later emission
            // from either flow reruns the whole block, including the network fetch.
            combine(
                cartRepository.cartState.mapNotNull { it.dataValue() },
                vipRewardsRepository.getUserVipRewardsFlow()
            ) { cart, userRewards ->
                Pair(cart, userRewards)
            }.collect { (cart, userRewards) ->
                val rewardTierCarousel = componentManager.getVipRewardComponent(uid)
                // Calculate rewards details
                val result = rewardsCalculator.calculateTier(
                    cart.purchasedVipRewards.orEmpty(),
                    userRewards.userPointsBalance,
                    rewardTierCarousel?.vipRewardThreshold ?: ""
                )

                // Turns the space-separated list into a comma-separated one, for example "a b c"
                // becomes "a,b,c", while a double space "a  b" yields "a,,b".
                val rewardsIdentifier = rewardTierCarousel?.vipRewardsList
                    ?.split(" ")
                    ?.joinToString(",")
                    .orEmpty()

                // Fetch the VIP rewards listed by the carousel
                val rewardsResult = userRepository.fetchUserByIdentifier(rewardsIdentifier)

                if (rewardsResult.isSuccessful) {
                    // The body is a map keyed by reward code; entries typed "PROMOTION" are
                    // removed, so they appear in neither rewards nor isInCartList.
                    val vipRewards = rewardsResult.body
                        ?.filter { it.value.type != "PROMOTION" }
                        .orEmpty()

                    // Keeps a purchased entry only if it is a voucher whose code is in the
                    // filtered map; purchased [X voucher, Y other] with X listed gives [reward X].
                    val isInCartList = cart.purchasedVipRewards.orEmpty()
                        .mapNotNull { purchasedVip ->
                            vipRewards[purchasedVip.code]?.takeIf {
                                purchasedVip.type == VipRewardType.VOUCHER
                            }
                        }

                    uiStateFlow.update {
                        it.copy(
                            rewards = vipRewards.values.toList(),
                            isInProgress = false,
                            tierType = result.first,
                            missingPointsToNextTier = result.second,
                            title = rewardTierCarousel?.title,
                            isInCartList = isInCartList
                        )
                    }

                } else {
                    // Earlier rewards, title and tier stay in state, so only progress and the
                    // error change.
                    uiStateFlow.update {
                        it.copy(
                            isInProgress = false,
                            error = UiError.UiErrorFactory.fromApiError(rewardsResult)
                        )
                    }
                }
            }

        }
    }

    fun hideProgress() {
        uiStateFlow.update { it.copy(isInProgress = false) }
    }

    fun showProgress() {
        uiStateFlow.update { it.copy(isInProgress = true) }
    }


    data class VipRewardDetailUiState(
        override val isInProgress: Boolean = false,
        override val error: UiError? = null,
        val title: String? = null,
        val missingPointsToNextTier: String?= null,
        val rewards: List<VipReward> = emptyList(),
        val tierType: TierType? = null,
        val isInCartList: List<VipReward>? = null
    ) : BaseUiState
}
