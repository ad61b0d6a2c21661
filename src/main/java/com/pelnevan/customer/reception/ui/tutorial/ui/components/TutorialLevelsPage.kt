/*
 * Renders a scrollable tutorial page with a centered title and subtitle, a header, and three level
 * rows that slide in horizontally one after another. One transition state drives both the header
 * and the rows. Each row derives its own float from that transition, with a start delay that grows
 * with its index. With isVisible false the state already starts at its target, so nothing
 * animates.
 */
package com.pelnevan.customer.reception.ui.tutorial.ui.components

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.user.EUserLevel
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.animations.animatePositiveOffsetX

@Composable
fun TutorialLevelsPage(
    title: String,
    modifier: Modifier = Modifier,
    isVisible: Boolean = true
) {
    // Remembered so the list is built once and not on each recomposition; its order sets both the
    // display order and the stagger order.
    val levels = remember {
        listOf(
            EUserLevel.LEVEL_1,
            EUserLevel.LEVEL_2,
            EUserLevel.LEVEL_3
        )
    }

    // Starts at full offset (1f) when isVisible is set and always settles at 0f
    val transitionState = remember { MutableTransitionState(if (isVisible) 1f else 0f) }
    // Assigning the same constant on every recomposition changes nothing after the first; only the
    // initial value decides whether a 1f to 0f run happens.
    transitionState.targetState = 0f
    // Shared by the header and every row so they all follow one animation clock.
    val transition = updateTransition(transitionState, "tutorial-levels-transition")

    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The heading comes from a string resource; the title parameter is passed only to each
        // level item.
        Text(
            text = stringResource(id = R.string.tutorial_levels_title),
            fontSize = 32.sp,
            fontFamily = primaryFont,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(id = R.string.tutorial_levels_subtitle),
            fontSize = 27.sp,
            fontFamily = secondaryFont,
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center
        )

        TutorialLevelHeader(
            transition = transition,
            modifier = Modifier.fillMaxWidth()
        )

        // Each row's value takes 750 ms and waits index times 100 ms. The third row (index 2)
        // starts at 200 ms and ends at 950 ms.
        levels.forEachIndexed { index, level ->
            val itemTransition = transition.animateFloat(
                label = "feature_$index",
                transitionSpec = {
                    tween(750, index * 100)
                }
            ) {
                // Identity mapping, so each row's value equals the transition state and runs from
                // 1f to 0f after its delay.
                it
            }
            // The offset is passed as a lambda, so itemTransition.value is read only when that lambda
            // is called, not during this composition.
            TutorialLevelItem(
                level,
                title,
                Modifier
                    .fillMaxWidth()
                    .animatePositiveOffsetX(
                        offsetMultiplier = { itemTransition.value }
                    )
            )
        }
    }
}
