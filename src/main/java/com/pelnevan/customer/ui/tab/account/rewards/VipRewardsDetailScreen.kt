/*
 * Shows the rewards of one VIP tier and registers that screen under two navigation routes. Each
 * route reads the "tier-uid" argument and gets a Koin VipRewardsDetailViewModel built with it. It
 * collects the view model's state and passes that state, plus an add-to-cart callback, to
 * VipRewardsDetailScreen. The screen draws an app bar and a lazy list: an optional locked-tier
 * banner first, then one RewardItem per reward. Each RewardItem maps its reward's type string to a
 * VipRewardType, which decides its icon and whether it offers an add-to-cart action.
 */
package com.pelnevan.customer.ui.tab.account.rewards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.gartetra.asw.consumer2.network.model.cart.VipRewardType
import com.gartetra.asw.consumer2.network.model.user.VipReward
import com.pelnevan.customer.common.ColorIds
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDestinations
import com.pelnevan.customer.ui.navigation.RootDestinations

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun VipRewardsDetailScreen(
    backNavigation: () -> Unit,
    onAddRewardToCart: (VipReward) -> Unit,
    uiState: VipRewardsDetailViewModel.VipRewardDetailUiState,
) {
    // The title uses the formatted resource only when uiState.title is non-null; a null title
    // leaves the app bar text empty rather than showing the raw template.
    NestedScaffold(
        windowInsetsSides = WindowInsetsSides.Horizontal,
        topBar = {
            DefaultAppBar(
                title = uiState.title?.let { title ->
                    stringResource(id = ResourceIds.vip_rewards_detail_title, title)
                } ?: "",
                navigationIcon = {
                    BackNavigationIconButton(action = backNavigation)
                },
            )
        }
    ) { paddingValues ->
        FeedbackContainer(modifier = Modifier.padding(paddingValues)) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The banner is the list's first item and appears only for a LOCKED tier; a null
                // missingPointsToNextTier still shows the banner, with an empty string formatted
                // into it.
                if (uiState.tierType == TierType.LOCKED) {
                    item {
                        LockedTierInfo(uiState.missingPointsToNextTier ?: "")
                    }
                }
                // Rewards follow the order of uiState.rewards, with no key, so items are
                // identified by position.
                items(uiState.rewards) { vipReward ->
                    val rewardType = remember(vipReward) {
                        // The lookup matches the raw type string against enum names exactly,
                        // including case, so "product" does not match PRODUCT; a null or unmatched
                        // type becomes UNKNOWN. Keying remember on vipReward redoes the scan only
                        // when the reward object changes.
                        VipRewardType.values().find {
                            vipReward.type == it.name
                        } ?: VipRewardType.UNKNOWN
                    }
                    RewardItem(
                        uiState,
                        vipReward,
                        rewardType,
                        onAddRewardToCart
                    )
                }
            }
        }
    }
}

@Composable
internal fun LockedTierInfo(missingPointsToUnlockTier: String) {
    Box(
        modifier = Modifier
            .background(colorResource(ColorIds.locked_tier_background))
            .fillMaxWidth()
            .height(50.dp),
        contentAlignment = Alignment.Center
    ) {
        // String.format uses the default locale, and the resource text needs a placeholder for the
        // points string; for example, a template "%s points to unlock" with "120" gives "120
        // points to unlock".
        Text(
            text = String.format(stringResource(ResourceIds.vip_locked_tier_missing_points), missingPointsToUnlockTier),
            style = TextStyle(
                color = colorResource(ColorIds.locked_tier_text),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = secondaryFont
            )
        )
    }
}

@Composable
internal fun RewardItem(
    uiState: VipRewardsDetailViewModel.VipRewardDetailUiState,
    vipReward: VipReward,
    rewardType: VipRewardType,
    onClick: (VipReward) -> Unit,
) {
    // One row holds the image, the texts and an optional cart icon, and a divider follows below
    // it.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 16.dp)){
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Vouchers use a bundled drawable; every other type loads a remote image, given an
            // empty URL when vipRewardImage or its url is null.
            if (rewardType == VipRewardType.VOUCHER) {
                val vipVoucherImage = painterResource(id = DrawableIds.ic_vip_voucher)
                Icon(vipVoucherImage, contentDescription = "", modifier = Modifier.width(60.dp).height(60.dp))
            } else {
                AnimatedRemoteImage(
                    vipReward.vipRewardImage?.url ?: "",
                    modifier = Modifier.width(60.dp).height(60.dp)
                )
            }

            Column (modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)) {
                // The heading falls back from name to text to an empty string.
                Text(
                    text = vipReward.name ?: vipReward.text ?: "",
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = secondaryFont)
                )
                // The second line shows the raw type string capitalized with the current locale,
                // e.g. "promotion" becomes "Promotion". It does not show the resolved enum, so an
                // unmatched type still shows its raw text.
                Text(
                    text = (vipReward.type ?: "").capitalize(LocaleList.current),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = secondaryFont)
                )
            }
            // Both checks must pass for the cart icon: the tier is UNLOCKED, and isInCartList is
            // non-null and does not contain this reward. A null list gives null == false, which is
            // false, so no icon appears. contains relies on VipReward equality.
            if(uiState.tierType == TierType.UNLOCKED) {
                if ((uiState.isInCartList?.contains(vipReward) == false)){
                    when (rewardType) {
                        // Only these three types get a tappable icon, and tapping it passes the
                        // reward up to onClick.
                        VipRewardType.PRODUCT, VipRewardType.VOUCHER, VipRewardType.PROMOTION -> {
                            Icon( modifier= Modifier
                                .padding(start = 16.dp)
                                .clickable { onClick(vipReward) },
                                painter = painterResource(id = DrawableIds.ic_add_to_cart), contentDescription = "Add to cart icon")
                        }
                        // Unknown reward types end the item here, without the divider
                        VipRewardType.UNKNOWN -> return
                        else -> {

                        }
                    }
                }
            }
        }
        // The divider sits 16dp below the row and is skipped only when the early return for
        // UNKNOWN runs.
        HorizontalDivider(modifier = Modifier
            .padding(top = 16.dp), thickness = 1.dp, color = colorResource(id =ColorIds.divider) )
    }
}

/**
 * This registers the reward detail screen under the root destination. requireNotNull throws if
 * "tier-uid" is missing or null, so the route's arguments must always supply it.
 */
internal fun NavGraphBuilder.homeVipRewardsDetailScreen(
    backNavigation: () -> Unit,
) {
    composable(
        route = RootDestinations.VipRewardsDetail.routeDefinition(),
        arguments = RootDestinations.VipRewardsDetail.arguments,
    ) { navBackStackEntry ->
        val tierUid = requireNotNull(navBackStackEntry.arguments?.getString("tier-uid"))

        // parametersOf hands tierUid to the view model's Koin definition, which scopes the loaded
        // rewards to that tier.
        val vipRewardsDetailViewModel = koinViewModel<VipRewardsDetailViewModel> { parametersOf(tierUid) }
        // The state is collected only while the lifecycle is at least STARTED, and each new value
        // recomposes the screen.
        val uiState by vipRewardsDetailViewModel.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(source = vipRewardsDetailViewModel) {
            // Adding a reward calls addRewardToCart with false and passes backNavigation as its
            // trailing lambda, so the view model decides when that lambda runs and the screen
            // leaves.
            VipRewardsDetailScreen(backNavigation = backNavigation,
                onAddRewardToCart = { vipRewardsDetailViewModel.addRewardToCart(it, false) { backNavigation() } },
                uiState = uiState)
        }
    }
}

/**
 * The same screen is registered under the account destination. Only the route and argument
 * definitions differ from the root version, so changes to one usually belong in both.
 */
internal fun NavGraphBuilder.vipRewardsDetailScreen(
    backNavigation: () -> Unit,
) {
    composable(
        route = AccountDestinations.VipRewardsDetail.routeDefinition(),
        arguments = AccountDestinations.VipRewardsDetail.arguments,
    ) { navBackStackEntry ->
        val tierUid = requireNotNull(navBackStackEntry.arguments?.getString("tier-uid"))

        // Each destination gets its own view model instance, keyed by its back stack entry and
        // given this tier's uid.
        val vipRewardsDetailViewModel = koinViewModel<VipRewardsDetailViewModel> { parametersOf(tierUid) }
        val uiState by vipRewardsDetailViewModel.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(source = vipRewardsDetailViewModel) {
            VipRewardsDetailScreen(backNavigation = backNavigation,
                onAddRewardToCart = { vipRewardsDetailViewModel.addRewardToCart(it, false) { backNavigation() } },
                uiState = uiState)
        }
    }
}
