/*
 * Renders one card for a user level, with a level icon on the left and three stacked lines of text
 * on the right. TutorialLevelItem lays out the card and hands the content to private helpers,
 * which all switch on the same EUserLevel. LevelImage picks the drawable. title and subtitle each
 * build a price from a fixed per-level amount and insert it into a string resource, and info reads
 * a plain string. Every helper calls painterResource or stringResource, so each one can only run
 * inside composition.
 */
package com.pelnevan.customer.reception.ui.tutorial.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.EUserLevel

/**
 * The caller's modifier comes before background, border and the inner 12dp padding, so any padding
 * it adds sits outside the card's fill and outline.
 */
@Composable
fun TutorialLevelItem(
    level: EUserLevel,
    currencySymbol: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = MaterialTheme.shapes.medium
            )
            .border(
                width = Dp.Hairline,
                color = DividerDefaults.color,
                shape = MaterialTheme.shapes.medium
            )
            .padding(all = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 42dp and the spacer adds 12dp, so the text column gets whatever row width is
        // left after 54dp.
        LevelImage(level = level)
        Spacer(modifier = Modifier.width(12.dp))
        // fillMaxWidth lets the text take the rest of the row, and spacedBy puts 2dp between the
        // three lines.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title(
                    level = level,
                    currencySymbol = currencySymbol
                ),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Normal,
                fontSize = 15.sp,
                lineHeight = 17.sp
            )
            // The subtitle uses the same type size as the title and differs only in using the
            // primary color.
            Text(
                text = subtitle(
                    level = level,
                    currencySymbol = currencySymbol
                ),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Normal,
                fontSize = 15.sp,
                lineHeight = 17.sp
            )
            Text(
                text = info(level = level),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Light,
                fontSize = 13.sp,
                lineHeight = 15.sp
            )
        }
    }
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it and
 * the level is conveyed only by the text.
 */
@Composable
private fun LevelImage(level: EUserLevel) =
    Image(
        painter = painterResource(
            id = when (level) {
                // A when used as an expression must be exhaustive, so adding an EUserLevel
                // constant stops compilation here and in each helper until a branch is added.
                EUserLevel.LEVEL_1 -> DrawableIds.levelOne
                EUserLevel.LEVEL_2 -> DrawableIds.levelTwo
                EUserLevel.LEVEL_3 -> DrawableIds.levelThree
            }
        ),
        modifier = Modifier.size(size = 42.dp),
        contentDescription = null
    )


@Composable
private fun title(level: EUserLevel, currencySymbol: String): String {
    // These amounts feed only the title; the subtitle keeps its own table.
    val amount = when (level) {
        EUserLevel.LEVEL_1 -> 100
        EUserLevel.LEVEL_2 -> 200
        EUserLevel.LEVEL_3 -> 300
    }
    // GB puts the pound sign before the amount, otherwise the euro sign follows it
    val price = if (currencySymbol == "GB") "\u00a3$amount" else "$amount\u20ac"
    // The price is the only format argument passed to each resource. For example, LEVEL_2 with
    // "GB" gives £200, and any other symbol gives 200€.
    return when (level) {
        EUserLevel.LEVEL_1 -> stringResource(
            id = ResourceIds.levelOneTitle,
            price
        )

        EUserLevel.LEVEL_2 -> stringResource(
            id = ResourceIds.levelTwoTitle,
            price
        )

        EUserLevel.LEVEL_3 -> stringResource(
            id = ResourceIds.levelThreeTitle,
            price
        )
    }
}

@Composable
private fun subtitle(level: EUserLevel, currencySymbol: String): String {
    // The subtitle amounts are formatted the same way as the title's, so LEVEL_3 with "GB" gives
    // £15 and otherwise 15€.
    val amount = when (level) {
        EUserLevel.LEVEL_1 -> 5
        EUserLevel.LEVEL_2 -> 10
        EUserLevel.LEVEL_3 -> 15
    }
    // GB puts the pound sign before the amount, otherwise the euro sign follows it
    val price = if (currencySymbol == "GB") "\u00a3$amount" else "$amount\u20ac"
    return when (level) {
        EUserLevel.LEVEL_1 -> stringResource(
            id = ResourceIds.levelOneSubtitle,
            price
        )

        EUserLevel.LEVEL_2 -> stringResource(
            id = ResourceIds.levelTwoSubtitle,
            price
        )

        EUserLevel.LEVEL_3 -> stringResource(
            id = ResourceIds.levelThreeSubtitle,
            price
        )
    }
}

/**
 * info ignores the currency and passes no format arguments, so its text depends only on the level.
 */
@Composable
private fun info(level: EUserLevel) =
    when (level) {
        EUserLevel.LEVEL_1 -> stringResource(ResourceIds.levelOneInfo)
        EUserLevel.LEVEL_2 -> stringResource(ResourceIds.levelTwoInfo)
        EUserLevel.LEVEL_3 -> stringResource(ResourceIds.levelThreeInfo)
    }
