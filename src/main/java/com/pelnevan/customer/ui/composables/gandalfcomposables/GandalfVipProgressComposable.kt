/*
 * Renders a bordered, clickable VIP loyalty card in one of three layouts, chosen from two flags
 * and a UserVipRewards snapshot. When both flags are set and the balance is at or above the top
 * reachable total, MaxReachedPointsLoyaltyComponent draws the card. When both flags are set and
 * the balance is lower, the card shows current and next level badges around an animated progress
 * bar, with a points-to-next-level line. With either flag off, a promotional card with a title,
 * subtitle, image and animated rings is drawn instead. Every layout sends taps to the same onClick
 * callback.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.UserVipRewards
import com.pelnevan.customer.common.theme.secondaryText
import com.pelnevan.customer.common.ui.composables.AnimatedRingsComposable
import com.pelnevan.customer.common.ui.composables.AutoSizeText
import java.util.Locale

/**
 * Picks the layout from showPoints, showProgress and the reward snapshot. The caller's modifier
 * reaches only the outer column; every inner layout starts from a fresh Modifier. A new
 * userVipRewardsState recomposes the card, and only a changed progress value animates.
 */
@Composable
fun GandalfVipProgressComposable(
    modifier: Modifier = Modifier,
    showProgress: Boolean,
    showPoints: Boolean,
    userVipRewardsState: UserVipRewards,
    onClick: () -> Unit,
) {
    // Read here, in composable scope, because the Canvas draw lambdas below run in a DrawScope and
    // cannot read MaterialTheme themselves.
    val gandalfPrimary =
        MaterialTheme.colorScheme.primary
    Column(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Used only for the max-reached check; the label text below reads userPointsBalance again
        // directly.
        val availableVipPoints = userVipRewardsState.userPointsBalance
        // Both flags must be true for any points view; if either is false, the else branch shows
        // the promotional card whatever the balance.
        if (showPoints && showProgress) {
            // Balance already at or above the top level
            if (availableVipPoints >= (userVipRewardsState.maxReachablePoints ?: 0)) {
                // A null maxReachablePoints makes the threshold 0, so any balance of zero or more
                // lands here. The balance string is the currency prefix followed by the raw
                // number, e.g. currency "$" and balance 1200 give "$1200", or just "1200" when
                // currency is null.
                MaxReachedPointsLoyaltyComponent("${userVipRewardsState.currency ?: ""}${userVipRewardsState.userPointsBalance}", onClick = onClick)
            } else {
                // A null progress falls back to 0f, which leaves the bar empty.
                val targetProgress: Float = userVipRewardsState.progress ?: 0f
                // The bar shows this animated value rather than targetProgress, so a later change
                // in progress slides to the new value over one second and decelerates toward the
                // end. The first composition shows the target value at once. Because this state
                // lives inside the else branch, switching to the max-reached view and back creates
                // it anew.
                val progressAnim by animateFloatAsState(
                    targetValue = targetProgress,
                    animationSpec = tween(
                        durationMillis = 1000,
                        easing = LinearOutSlowInEasing
                    ),
                    label = "progressAnimation"
                )

                // The card is at least 94dp tall and its contents are centred. The whole box,
                // border included, is the tap target.
                Box(
                    modifier = Modifier
                        .heightIn(min = 94.dp)
                        .border(Dp.Hairline, DividerDefaults.color)
                        .clickable(onClick = onClick), // Apply onClick to the content Box
                    contentAlignment = Alignment.Center
                ) {

                    // Bottom alignment lines up the bottom of the level labels with the bottom of
                    // the middle column's text.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Current level badge with its label. The end padding keeps it 16dp away
                        // from the progress column.
                        Column(
                            modifier = Modifier
                                .padding(end = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // A fixed 32dp box, so the badge keeps its footprint whatever width
                            // the number text needs.
                            Box(
                                modifier = Modifier.size(32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // With no size given the Canvas measures as zero and is centred in
                                // the box. drawCircle therefore centres on the box centre, and its
                                // 20dp diameter spills past the zero-size canvas without being
                                // clipped.
                                Canvas(modifier = Modifier) {
                                    drawCircle(color = gandalfPrimary, radius = 10.dp.toPx())
                                }
                                // progressionLevels.first is printed through toString as it is; a
                                // null pair or a null first value shows an empty badge.
                                Text(
                                    text = userVipRewardsState.progressionLevels?.first?.toString() ?: "",
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 12.sp,
                                )
                            }
                            // Locale.ROOT uppercases the same way on every device locale.
                            Text(
                                text = stringResource(ResourceIds.vipPointsLabel).uppercase(Locale.ROOT),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                modifier = Modifier.padding(top = 2.dp),
                            )
                        }
                        // weight(1f) gives this column all the width left after the two badge
                        // columns are measured.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The 2dp height sets only the bar's thickness; its width comes from
                            // the indicator's own default.
                            LinearProgressIndicator(
                                progress = progressAnim,
                                modifier = Modifier
                                    .height(2.dp),
                                color = gandalfPrimary,
                                trackColor = MaterialTheme.colorScheme.secondaryText,
                            )
                            // The format string takes two arguments in this order: the currency
                            // prefix, then the missing points.
                            val pointsToNextLevelFormat = stringResource(ResourceIds.vipPointsToNextLevelFormat)
                            // Null currency or null missingPointsToNextLevel each become an empty
                            // string rather than "null". String.format uses the device's default
                            // locale.
                            val result =
                                String.format(pointsToNextLevelFormat, userVipRewardsState.currency ?: "", userVipRewardsState.missingPointsToNextLevel?.toString() ?: "")
                            // AutoSizeText gets the 12sp style as its starting size for a line
                            // that can grow with the currency and the number.
                            AutoSizeText(
                                text = result,
                                modifier = Modifier.padding(top = 16.dp),
                                style = TextStyle(fontSize = 12.sp),
                            )
                        }
                        // Next level badge, mirroring the current level column, with start padding
                        // in place of end padding.
                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier.size(32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // Read outside the Canvas for the same reason as gandalfPrimary:
                                // the draw lambda cannot call MaterialTheme.
                                val nextLevelColor = MaterialTheme.colorScheme.secondary
                                Canvas(modifier = Modifier) {
                                    drawCircle(color = nextLevelColor, radius = 10.dp.toPx())
                                }
                                // Unlike the current level, the next level is cast to Number and
                                // truncated to Int, so 5.0 shows as "5". A non-numeric or null
                                // value shows an empty badge.
                                Text(
                                    text = (userVipRewardsState.progressionLevels?.second as? Number)?.toInt()?.toString() ?: "",
                                    style = TextStyle(
                                        fontSize = 12.sp,
                                        color = MaterialTheme.colorScheme.onSecondary
                                    ),
                                )
                            }
                            // The same uppercased points label as under the current level badge.
                            Text(
                                text = stringResource(ResourceIds.vipPointsLabel).uppercase(Locale.ROOT),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                modifier = Modifier.padding(top = 2.dp),
                            )
                        }
                    }
                }


            }
        } else {
            // Modifier order matters here. The border and clipping use the row's full bounds, and
            // clickable sits before the vertical padding, so the padded area also responds to
            // taps. clipToBounds cuts off anything a child draws outside the row.
            Row(
                modifier = Modifier
                    .border(Dp.Hairline, DividerDefaults.color)
                    .clipToBounds()
                    .heightIn(min = 94.dp)
                    .clickable(onClick = onClick)
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text column takes the free width; the 32dp end padding keeps the text clear
                // of the image and rings.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 32.dp)
                ) {
                    // The title is uppercased with Locale.ROOT, unlike the subtitle below, which
                    // is shown as the resource reads.
                    Text(
                        text = stringResource(ResourceIds.vipCardTitle).uppercase(Locale.ROOT),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Text(
                        text = stringResource(ResourceIds.vipCardSubtitle),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Light,
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }

                // The image and the rings share this box, and both are aligned to CenterEnd so
                // they stack on the same point.
                Box(
                    modifier = Modifier
                        .padding(end = 32.dp)
                ) {
                    // The empty contentDescription marks the image as decorative for accessibility
                    // services. ContentScale.Inside only shrinks the drawable to fit 32dp and
                    // never enlarges it.
                    Image(
                        painter = painterResource(id = DrawableIds.vipCardImage),
                        contentDescription = "",
                        modifier = Modifier
                            .size(32.dp)
                            .align(Alignment.CenterEnd),
                        contentScale = ContentScale.Inside
                    )
                    // Declared after the image, so it is drawn on top of it. Its extra end padding
                    // moves its anchor 16dp in from the image's edge.
                    AnimatedRingsComposable(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 16.dp),
                        color = gandalfPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Card for a balance that has reached the top level: three auto-sized text lines on the left and a
 * points icon on the right. It takes no modifier, so its size and border are fixed here and match
 * the progress card's 94dp minimum and hairline border.
 */
@Composable
fun MaxReachedPointsLoyaltyComponent(
    currentFormattedBalance: String,
    onClick: () -> Unit,
) {
    // Theme colour captured once and reused for the title text and the icon tint.
    val gandalfPrimary =
        MaterialTheme.colorScheme.primary
    // The same bordered, clickable, minimum-height box as the progress layout, so switching
    // between the two does not change the card's frame.
    Box(
        modifier = Modifier
            .heightIn(min = 94.dp)
            .border(Dp.Hairline, DividerDefaults.color)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text lines all the width the icon column does not need.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                AutoSizeText(
                    text = stringResource(ResourceIds.maxPointsTitle),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(
                        color = gandalfPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
                AutoSizeText(
                    text = stringResource(ResourceIds.maxPointsSubtitle),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
                // The format string receives the already-formatted balance, including any currency
                // prefix, as its only argument.
                AutoSizeText(
                    text = String.format(
                        stringResource(ResourceIds.maxPointsBalanceFormat),
                        currentFormattedBalance
                    ),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyle(fontSize = 12.sp)
                )
            }

            Column(
                modifier = Modifier
                    .padding(start = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The empty contentDescription marks the icon as decorative; the tint recolours
                // the drawable with the theme primary.
                Icon(
                    painter = painterResource(id = DrawableIds.maxPointsIcon),
                    contentDescription = "",
                    tint = gandalfPrimary,
                )
                // Unlike the progress layout's labels, this label is not uppercased, so it shows
                // the resource text as written.
                Text(
                    text = stringResource(ResourceIds.vipPointsLabel),
                    modifier = Modifier.padding(top = 2.dp),
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
            }
        }
    }
}
