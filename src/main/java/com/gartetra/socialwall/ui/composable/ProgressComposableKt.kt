/*
 * Shows two stacked linear progress bars in a 360 dp wide column, centred on the screen, for the
 * primary and secondary values of a SocialWallRepository.Progress. Both values are animated toward
 * their targets, so the bars move smoothly when progress changes. A row below the bars holds a
 * secondary item count on the left and the primary percentage on the right.
 */
package com.gartetra.socialwall.ui.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.gartetra.socialwall.data.SocialWallRepository

@Composable
fun SWProgressComposable(
    progress: SocialWallRepository.Progress = SocialWallRepository.Progress(0.5f, 1f)
) {
    val primaryProgress: Float by animateFloatAsState(
        targetValue = progress.primary,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = ""
    )
    val secondaryProgress: Float by animateFloatAsState(
        targetValue = progress.secondary,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = ""
    )

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center).width(360.dp)
        ) {
            LinearProgressIndicator(progress = primaryProgress, modifier = Modifier.fillMaxWidth(1f))
            LinearProgressIndicator(progress = secondaryProgress, modifier = Modifier.fillMaxWidth(1f))

            Row (modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.SpaceBetween) {
                // The count appears only when the total is positive; for example, secondary 0.5
                // with a total of 12 gives "6 / 12". It reads the target value rather than the
                // animated one, so it jumps ahead of the moving bar.
                if (progress.secondaryTotal > 0) {
                    Text(
                        text = "${(progress.secondary * progress.secondaryTotal).toInt()} / ${progress.secondaryTotal}",
                        modifier = Modifier
                    )
                } else {
                    // With SpaceBetween, a single child would sit at the start, so this spacer
                    // keeps the percentage at the right edge.
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // Reads the animated value, so the percentage follows the bar; toInt truncates, so
                // 0.999 shows 99%.
                Text(
                    text = "${(primaryProgress * 100).toInt()}%",
                    modifier = Modifier
                )
            }
        }

    }
}

@Preview
@Composable
fun SWProgressComposablePreview() {
    SWProgressComposable()
}
