/*
 * Builds one card row describing an EUserFeature: a filled circular badge holding the feature's
 * icon, followed by a bold title and a smaller description. The two texts come from title and
 * info, which map each enum constant to its own string resource. Both mappings are when
 * expressions with no else branch, so every constant must be listed and a new constant will not
 * compile until both are extended.
 */
package com.pelnevan.customer.reception.ui.tutorial.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.user.EUserFeature
import com.pelnevan.customer.common.ui.composables.user.UserFeatureIcon

@Composable
fun TutorialFeatureItem(
    userFeature: EUserFeature,
    modifier: Modifier = Modifier,
) {
    // Background and border use the same medium theme shape so the fill and the outline line up.
    // Dp.Hairline draws the outline one pixel wide at any density, and padding comes last so the
    // 10dp inset sits inside the border.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = MaterialTheme.shapes.medium,
                )
                .border(
                    width = Dp.Hairline,
                    color = DividerDefaults.color,
                    shape = MaterialTheme.shapes.medium,
                )
                .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 42dp primary circle around a 27dp centred icon leaves a ring of (42 - 27) / 2 = 7.5dp
        // on each side. The icon is tinted with the background colour so it stands out against the
        // primary fill.
        Box(
            modifier =
                Modifier
                    .size(42.dp)
                    .background(
                        color = MaterialTheme.colorScheme.primary,
                        shape = CircleShape,
                    ),
        ) {
            UserFeatureIcon(
                userFeature,
                ColorFilter.tint(MaterialTheme.colorScheme.background),
                Modifier
                    .size(27.dp)
                    .align(Alignment.Center),
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // In a Row, fillMaxWidth on this last child takes only the width left after the badge and
        // the 16dp spacer, so long description text wraps within that space.
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = title(userFeature),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                text = info(userFeature),
                fontWeight = FontWeight.Normal,
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.onBackground,
                lineHeight = 15.sp,
            )
        }
    }
}

@Composable
fun title(feature: EUserFeature): String =
    when (feature) {
        EUserFeature.DELIVERY -> stringResource(ResourceIds.tutorialDeliveryTitle)
        EUserFeature.BRAND -> stringResource(ResourceIds.tutorialBrandTitle)
        EUserFeature.EXTRAS -> stringResource(ResourceIds.tutorialExtrasTitle)
        EUserFeature.BIRTHDAY -> stringResource(ResourceIds.tutorialBirthdayTitle)
        EUserFeature.OFFERS -> stringResource(ResourceIds.tutorialOffersTitle)
    }

@Composable
fun info(feature: EUserFeature): String =
    when (feature) {
        EUserFeature.DELIVERY -> stringResource(ResourceIds.tutorialDeliveryInfo)
        EUserFeature.BRAND -> stringResource(ResourceIds.tutorialBrandInfo)
        EUserFeature.EXTRAS -> stringResource(ResourceIds.tutorialExtrasInfo)
        EUserFeature.BIRTHDAY -> stringResource(ResourceIds.tutorialBirthdayInfo)
        EUserFeature.OFFERS -> stringResource(ResourceIds.tutorialOffersInfo)
    }
