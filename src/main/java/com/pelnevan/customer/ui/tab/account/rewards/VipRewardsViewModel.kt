/*
 * Builds the VIP rewards screen state by joining the cart's data with the user's VIP rewards and
 * turning each reward tier component into a tier entry. The two coroutines started in init both
 * watch the cart state. One maps its loading and error states onto the progress flag and error.
 * The other rebuilds the tiers whenever a cart value or a rewards value arrives. Both write to one
 * MutableStateFlow through update, which the screen reads as state.
 */
package com.pelnevan.customer.ui.tab.account.rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.user.VipReward
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.RewardTierCarouselComponent
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.vip.VipRewardsRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.entities.error.toUiErrorModel
import com.pelnevan.customer.common.entities.user.UserVipRewards
import com.pelnevan.customer.common.manager.ComponentManager
import com.pelnevan.customer.common.ui.composables.StateHolder
import com.pelnevan.customer.common.utils.ErrorStatus
import com.pelnevan.customer.common.utils.UiError
import com.pelnevan.customer.ui.viprewards.RewardsCalculator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VipRewardsViewModel(
  private val componentManager: ComponentManager,
  private val userRepository: UserRepository,
  private val cartRepository: CartRepository,
  configRepository: ConfigRepository,
) : ViewModel(), StateHolder {

  /**
   * Built here from the injected dependencies, so it uses the same user, config and component
   * sources as this ViewModel.
   */
  private val vipRewardsRepository = VipRewardsRepository(userRepository, configRepository, componentManager)
  private val mutableUiState = MutableStateFlow(VipRewardsUiState())
  override val state: StateFlow<VipRewardsUiState> = mutableUiState.asStateFlow()

  /**
   * Maps purchased rewards, the points balance and a tier's threshold to a tier type and an
   * optional missing-points text.
   */
  private val tierMapper = RewardsCalculator(userRepository)

  /**
   * Both collectors run on viewModelScope and stop when the ViewModel is cleared.
   */
  init {
    collectVipRewardsState()
    collectOtherCartStates()
  }

  // Clears the current error.
  override fun refresh() {
    mutableUiState.update {
      it.copy(error = null)
    }
  }

  private fun collectOtherCartStates() {
    viewModelScope.launch {
      // Data values fall to the else branch here and are handled by collectVipRewardsState.
      cartRepository.cartState.collect {
        when (it) {
          is UiState.Error -> mutableUiState.update { state ->
            state.copy(isInProgress = false, error = it.error.toUiErrorModel())
          }

          is UiState.Loading -> mutableUiState.update { state ->
            state.copy(isInProgress = true)
          }

          is UiState.Empty -> if (mutableUiState.value.hasError()) {
            mutableUiState.update { state -> state.copy(isInProgress = false) }
          }

          else -> Unit
        }
      }
    }
  }

  private fun collectVipRewardsState() {
    viewModelScope.launch {
      // mapNotNull drops cart states without data, so tiers are built only once a cart has loaded.
      // combine waits for one value from each flow, then emits again on every new value of either.
      cartRepository.cartState
        .mapNotNull(UiState<Cart>::dataValue)
        .combine(vipRewardsRepository.getUserVipRewardsFlow()) { a, b -> a to b }
        .collectLatest { (cartModel, vipRewards) ->
          mutableUiState.update {
            // collectLatest cancels an unfinished tier build when a newer pair arrives, so only
            // the latest pair sets tiers.
            it.copy(isInProgress = true)
          }

          // A null purchased list counts as no purchases.
          val purchasedVipRewards = cartModel.purchasedVipRewards.orEmpty()
          val rewardComponents = componentManager.getVipRewardsComponents().orEmpty()
          // Null and other components are dropped and the tiers sorted by name, so tier order does not depend
          // on fetch order.
          val sortedRewardComponents = rewardComponents.filterIsInstance<RewardTierCarouselComponent>().sortedBy { it.name }

          // Space-separated ids become one comma list, for example "r1 r2" gives "r1,r2". Tiers
          // are fetched one after another, one request per tier, and a null body gives an empty
          // map.
          val tiers = sortedRewardComponents.map { component ->
            val vipRewardIds = component.vipRewardsList
              ?.split(" ")
              ?.joinToString(",")
              .orEmpty()
            val rewards = userRepository.fetchUserByIdentifier(vipRewardIds).body.orEmpty()
            val (type, missingPointsText) = tierMapper.calculateTier(purchasedVipRewards, vipRewards.userPointsBalance, component.vipRewardThreshold.orEmpty())
            TierEntry(component, rewards, type, missingPointsText)
          }

          // Progress is cleared and tiers replaced in a single update.
          mutableUiState.update { state ->
            state.copy(isInProgress = false, tiers = tiers)
          }
        }
    }
  }

  /**
   * Shared by both collectors, and tiers stays null until the first build completes.
   */
  data class VipRewardsUiState(
    val isInProgress: Boolean = false,
    override val error: UiError? = null,
    val userVipRewardsState: UserVipRewards? = null,
    val tiers: List<TierEntry>? = null,
  ) : ErrorStatus {
    override fun hasError(): Boolean {
      return isInProgress
    }
  }

  /**
   * Holds one carousel tier with its rewards keyed by string, its computed type and an optional
   * missing-points text.
   */
  data class TierEntry(
    val component: RewardTierCarouselComponent,
    val rewards: Map<String, VipReward>,
    val tierType: TierType,
    val missingPointsToNextTier: String? = null,
  )
}
