/*
 * Animates alpha and scale from the args "from" values to the "to" values on first composition and
 * returns them as (alpha, scale). A transition state starting at PLACING with target PLACED makes
 * the run begin at once, and both values share one spec.
 */
package com.gartetra.socialwall.ui.utils

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun scaleAndAlpha(
    args: ScaleAndAlphaArgs,
    animation: FiniteAnimationSpec<Float>,
): Pair<Float, Float> {
    // remember keeps this state across recompositions, so the run happens once per entry into
    // composition.
    val initialState = remember {
        MutableTransitionState(State.PLACING).apply { targetState = State.PLACED }
    }
    val transition = rememberTransition(initialState, label = "")

    val alpha by transition.animateFloat(
        transitionSpec = { animation },
        label = "",
    ) {
        if (it == State.PLACING) args.fromAlpha else args.toAlpha
    }

    val scale by transition.animateFloat(
        transitionSpec = { animation },
        label = ""
    ) {
        if (it == State.PLACING) args.fromScale else args.toScale
    }

    return alpha to scale
}

private enum class State {
    PLACING,
    PLACED
}
