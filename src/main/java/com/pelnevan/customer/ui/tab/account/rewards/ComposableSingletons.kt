/*
 * Holds two composable lambdas in a singleton object, so each lambda is created once and can be
 * passed around as a value. The preview lambda renders MyVipRewardsScreen with a sample state: one
 * locked tier labelled "LEVEL 1", empty footer and points text, no rewards, and no-op callbacks.
 * The header lambda has a LazyItemScope receiver, so it must be invoked as an item of a lazy list.
 * It draws a title row with a trailing icon.
 */
package com.pelnevan.customer.ui.tab.account.rewards

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.RewardTierCarouselComponent
import java.util.HashMap

/**
 * Composable content used by the my vip rewards screen and its preview.
 */
object MyVipRewardsScreenContent {

    /**
     * Preview of the my vip rewards screen with a single locked level.
     */
    val previewContent: @Composable () -> Unit = {
        MyVipRewardsScreen(
            backNavigation = {},
            uiState = VipRewardsViewModel.VipRewardsUiState(
                tiers = listOf(
                    VipRewardsViewModel.TierEntry(
                        component = RewardTierCarouselComponent(
                            badgeText = "LEVEL 1",
                            footerText = "",
                            pointsBadgeText = ""
                        ),
                        rewards = HashMap(),
                        tierType = TierType.LOCKED
                    )
                )
            ),
            onTierClicked = {}
        )
    }

    /**
     * List item with a title and a trailing icon.
     */
    val rewardsHeaderItem: @Composable LazyItemScope.() -> Unit = {
        Row {
            // weight(1f) makes the title take all the width the icon leaves, so the icon is pushed
            // to the row's end. The 16dp padding is applied before the weight and sits inside that
            // share.
            Text(
                text =
                stringResource(id = ResourceIds.vip_rewards_title),
                modifier =
                Modifier.padding(16.dp).weight(1f),
                fontSize = 15.sp
            )
            // The row's default vertical alignment is Top, so the icon aligns itself to the
            // vertical centre to line up with the padded title. Only end padding is added, since
            // the title's padding already separates the two.
            Icon(
                painter =
                painterResource(
                    id =
                    DrawableIds.icon
                ),
                contentDescription = "",
                modifier =
                Modifier.padding(end = 16.dp).align(Alignment.CenterVertically)
            )
        }
    }
}
