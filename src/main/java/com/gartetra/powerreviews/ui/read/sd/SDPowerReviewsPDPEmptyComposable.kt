/*
 * Draws a placeholder for an empty list: a full-width box at least 120dp tall, with a faint tinted
 * icon behind a centered title and an uppercase action label. Both colours come from the caller,
 * so the layout follows whatever theme passes them in.
 */
package com.gartetra.powerreviews.ui.read.sd

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.FixedScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.powerreviews.IconResIds
import com.gartetra.powerreviews.StringResIds

/**
 * Stateless. primaryTextColor is used only for the title, while primaryColor both tints the icon
 * and colours the action label.
 */
@Composable
internal fun SDPowerReviewsPDPEmptyComposable(
    primaryTextColor: Color,
    primaryColor: Color
) {
    // Every child shares the one centered slot and is drawn in order, so the icon ends up behind
    // the text column.
    Box(
        modifier = Modifier
            .heightIn(min = 120.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // requiredSize keeps the icon at 130dp even under tighter constraints. The painter is
        // scaled sevenfold inside that box and drawn at 10% alpha, so it reads as a watermark. A
        // null description keeps it out of accessibility output.
        Image(
            modifier = Modifier
                .requiredSize(130.dp),
            painter = painterResource(id = IconResIds.iconHome),
            contentDescription = null,
            alpha = 0.1f,
            contentScale = FixedScale(7f),
            colorFilter = ColorFilter.tint(primaryColor),
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(StringResIds.pdpEmptyTitle),
                style = TextStyle(
                    fontWeight = FontWeight.Light,
                    fontSize = 15.sp,
                    color = primaryTextColor
                )
            )

            Spacer(
                modifier = Modifier.height(8.dp)
            )

            // Uppercased after lookup, so the label appears in capitals whatever case the resource
            // text holds.
            Text(
                text = stringResource(StringResIds.pdpEmptyAction).uppercase(),
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 15.sp,
                    color = primaryColor
                )
            )
        }
    }
}
