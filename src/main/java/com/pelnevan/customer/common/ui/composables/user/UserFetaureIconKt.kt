/*
 * Maps each user feature to a drawable and draws it as a decorative image. The image is tinted
 * with the theme's primary colour unless the caller passes another colour filter.
 */
package com.pelnevan.customer.common.ui.composables.user

import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.entities.user.EUserFeature

/**
 * Modifier has no default and comes after the defaulted tint, so callers that skip tint must pass
 * modifier by name.
 */
@Composable
fun UserFeatureIcon(
    feature: EUserFeature,
    tint: ColorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
    modifier: Modifier
) {
    // Because contentDescription is null, accessibility services treat the icon as decoration and
    // skip it.
    Image(
        painter = painterResource(
            when (feature) {
                EUserFeature.DELIVERY -> DrawableIds.delivery
                EUserFeature.BRAND -> DrawableIds.brand
                EUserFeature.BIRTHDAY -> DrawableIds.birthdayCake
                EUserFeature.OFFERS -> DrawableIds.offer
                EUserFeature.EXTRAS -> DrawableIds.extras
            }
        ),
        colorFilter = tint,
        modifier = modifier,
        contentDescription = null
    )
}
