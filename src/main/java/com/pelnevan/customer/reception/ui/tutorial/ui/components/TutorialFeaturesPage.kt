/*
 * Shows a tutorial page with a centered title and description, followed by the user's features,
 * which slide in one after another. A single remembered transition state drives one float per
 * feature from 1 toward 0, and each item gets its current value through animateNegativeOffsetX.
 */
package com.pelnevan.customer.reception.ui.tutorial.ui.components

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.entities.user.EUserFeature
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.animations.animateNegativeOffsetX

@Composable
fun TutorialFeaturesPage(
    features: FeatureList,
    visible: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Starts at 1 when visible and always animates towards 0
    val transitionState = remember { MutableTransitionState(if (visible) 1f else 0f) }
    // The target is set again on every recomposition but never changes. Because the state is
    // remembered without a key, later changes to visible neither restart nor reset the animation.
    // If the first composition has visible false, the state starts at 0 and there is nothing to
    // animate.
    transitionState.targetState = 0f
    val transition = rememberTransition(transitionState, label = "tutorial-feature-transition")

    // Padding comes after verticalScroll, so it sits inside the scrolled content and scrolls with
    // it, while the background covers the whole viewport.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(color = MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        Text(
            text = stringResource(R.string.tutorial_features_title),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 32.sp,
            fontFamily = primaryFont,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.tutorial_features_description),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 27.sp,
            fontFamily = secondaryFont,
            textAlign = TextAlign.Center,
        )

        // Items that are not EUserFeature are dropped before indexing, so the delays count only
        // the features shown. For example, index 3 waits 300 ms and settles at 1050 ms.
        features.items.filterIsInstance<EUserFeature>().forEachIndexed { index, feature ->
            val offset by transition.animateFloat(
                transitionSpec = {
                    tween(
                        durationMillis = 750,
                        delayMillis = index * 100,
                    )
                },
                label = "feature_$index",
            ) { it }

            // The offset is handed over as a lambda, so the animated float is read whenever
            // animateNegativeOffsetX calls it rather than once here.
            TutorialFeatureItem(
                feature,
                modifier = Modifier
                    .fillMaxWidth()
                    .animateNegativeOffsetX { offset },
            )
        }
    }
}
