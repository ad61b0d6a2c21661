/*
 * Lays out the bottom controls of the tutorial pager: a page indicator, an optional skip button
 * and a sign-in button, stacked in a centred column. The caller passes the pager state and page
 * count straight through to the indicator. It decides whether skipping is offered by passing or
 * withholding the skip callback.
 */
package com.pelnevan.customer.reception.ui.tutorial.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.pager.HorizontalPagerIndicator

@Composable
fun TutorialButtons(
    pageCount: Int,
    pagerState: PagerState,
    onSignInClicked: () -> Unit,
    onSkipClicked: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the gradient also covers the padded area.
    // It is transparent at the top edge and reaches the theme background one fifth of the way
    // down, so content behind it shows through above the indicator.
    Column(
        modifier =
            modifier
                .background(
                    brush =
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.2f to MaterialTheme.colorScheme.background,
                        ),
                )
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPagerIndicator(
            pageCount,
            pagerState,
        )

        // A null callback removes the skip button entirely rather than disabling it, while sign-in
        // is always shown and stays last.
        if (onSkipClicked != null) {
            LargeCtaButton(
                text = stringResource(ResourceIds.tutorialSkip),
                modifier = Modifier.fillMaxWidth(),
                onClick = onSkipClicked,
            )
        }

        LargeCtaButton(
            text = stringResource(ResourceIds.tutorialSignIn),
            modifier = Modifier.fillMaxWidth(),
            onClick = onSignInClicked,
        )
    }
}
