package com.pelnevan.customer.reception.ui.tutorial.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.w
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.j0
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

/**
 * Card for one feature: a circular icon badge with the title and description stacked beside it.
 * Text starts 68dp in from the card's edge (10 padding + 42 badge + 16 spacer).
 */
@Composable
fun TutorialFeatureItem(
    userFeature: EUserFeature,
    modifier: Modifier = Modifier,
) {
    // Background and border use the same shape so the outline follows the fill. Padding comes
    // last, so it insets the content, not the outline.
    Row(
        modifier =
            modifier
                .h()
                .background(
                    color = MaterialTheme.colorScheme.a(),
                    shape = MaterialTheme.shapes.d(),
                )
                .border(
                    width = Dp.a(),
                    color = j0.a(),
                    shape = MaterialTheme.shapes.d(),
                )
                .padding(10.dp),
        verticalAlignment = Alignment.i(),
    ) {
        Box(
            modifier =
                Modifier
                    .r(42.dp)
                    .background(
                        color = MaterialTheme.colorScheme.K(),
                        shape = CircleShape,
                    ),
        ) {
            // A 27dp icon centred in the 42dp circle leaves 7.5dp on each side. The tint uses the
            // same colour-scheme slot as the card background.
            UserFeatureIcon(
                userFeature,
                ColorFilter.tint(MaterialTheme.colorScheme.a()),
                Modifier
                    .r(27.dp)
                    .align(Alignment.e()),
            )
        }
        Spacer(modifier = Modifier.w(16.dp))
        Column(
            modifier = Modifier.h(),
        ) {
            Text(
                text = title(userFeature),
                fontSize = 15.sp,
                fontWeight = FontWeight.a(),
                color = MaterialTheme.colorScheme.x(),
            )
            Text(
                text = info(userFeature),
                fontWeight = FontWeight.f(),
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.x(),
                lineHeight = 15.sp,
            )
        }
    }
}

/**
 * Composable because stringResource reads from the composition. The when has no else branch, so a
 * new EUserFeature entry won't compile until it gets a title here and text in info().
 */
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
