/*
 * Shows a loyalty header that animates in once the VIP flag is known and animates out while it is
 * null. When shown, it stacks an uppercase title, a coloured subtitle and an 8 dp gap above the
 * VIP progress section, which takes the flag, the expanded state, the rewards data and the click
 * handler.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ColorIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.UserVipRewards
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont

/**
 * isVip has three states: null keeps the whole block hidden, while true and false both show the
 * header. onClick reaches only the progress section.
 */
@Composable
fun GandalfLoyaltyComposable(
    isExpanded: Boolean,
    isVip: Boolean?,
    vipStatus: UserVipRewards,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    AnimatedVisibility(
        visible = isVip != null,
        enter = fadeIn()
                + expandIn(expandFrom = Alignment.TopCenter),
        exit = shrinkOut(shrinkTowards = Alignment.BottomCenter) + fadeOut()
    ) {
        // The caller's modifier goes on the Column inside the animation, so the 8 dp horizontal
        // padding is added after whatever the caller supplied.
        Column(modifier = modifier.padding(horizontal = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Kotlin's uppercase() ignores locale, so the string resource is capitalised the same
            // way on every device.
            Text(
                text = stringResource(id = ResourceIds.loyaltyTitle).uppercase(),
                style = TextStyle(fontSize = 27.sp, fontWeight = FontWeight.Black, fontFamily = primaryFont),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = ResourceIds.loyaltySubtitle),
                color = colorResource(id = ColorIds.loyaltySubtitle),
                fontSize = 21.sp,
                fontFamily = secondaryFont,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            // isVip is checked again because AnimatedVisibility keeps composing this content
            // during its exit animation, after isVip may already be null; let then skips the
            // progress section.
            isVip?.let {
                // With isVip = false and isExpanded = true, this passes showProgress = false and
                // showPoints = true.
                GandalfVipProgressComposable(showProgress = it, showPoints = isExpanded, userVipRewardsState = vipStatus, onClick = onClick)
            }
        }
    }
}
