/*
 * Holds three shared composable lambdas: a title read from string resources, a vertical-more icon,
 * and a preview of the reviews screen filled with sample data. Each lambda is created once when
 * the object initialises, and all three share one shape: a skip check, an optional trace start,
 * the content, the trace end, then an early return. When the check finds nothing to redo, the
 * composer skips the whole group instead.
 */
package com.gartetra.powerreviews.ui.read.tps

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.utils.SampleReviewData

import kotlinx.coroutines.flow.MutableStateFlow

internal object `ComposableSingletons$TPSPowerReviewsReviewsScreenComposableKt` {
    /**
     * The body runs unless (i and 11) equals 2 while the composer is skipping. For i = 2 while
     * skipping, 2 and 11 gives 2, so the group is skipped. For i = 3, 3 and 11 gives 3, so the
     * text is emitted again.
     */
    val lambda1 =
        composableLambdaInstance(436117999, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        436117999,
                        i,
                        -1,
                        "com.gartetra.powerreviews.ui.read.tps.ComposableSingletons\$TPSPowerReviewsReviewsScreenComposableKt.lambda-1.<anonymous> (TPSPowerReviewsReviewsScreenComposable.kt:77)"
                    )
                }
                // Resolved through stringResource, so the title follows the current
                // configuration's locale.
                Text(
                    text = stringResource(id = StringResIds.reviewsTitle)
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                // The return keeps skipToGroupEnd below for the skip path only.
                return@composableLambdaInstance
            }
            // Reuses the output already recorded for this group instead of running the body.
            composer.skipToGroupEnd()
        }

    /**
     * Uses the same skip rule as lambda1. The icon takes no inputs, so skipping it leaves the
     * screen unchanged.
     */
    val lambda2 =
        composableLambdaInstance(-1924426826, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1924426826,
                        i,
                        -1,
                        "com.gartetra.powerreviews.ui.read.tps.ComposableSingletons\$TPSPowerReviewsReviewsScreenComposableKt.lambda-2.<anonymous> (TPSPowerReviewsReviewsScreenComposable.kt:304)"
                    )
                }
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = "",
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return@composableLambdaInstance
            }
            composer.skipToGroupEnd()
        }

    /**
     * Preview content: its sample data is built inline each time the body runs.
     */
    val lambda3 =
        composableLambdaInstance(-1959287666, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1959287666,
                        i,
                        -1,
                        "com.gartetra.powerreviews.ui.read.tps.ComposableSingletons\$TPSPowerReviewsReviewsScreenComposableKt.lambda-3.<anonymous> (TPSPowerReviewsReviewsScreenComposable.kt:315)"
                    )
                }
                // Ten copies of the sample review for the preview
                val reviews = List(10) {
                    // Every entry is the same object, so all ten rows show identical content.
                    SampleReviewData.sampleReview
                }
                // PagingData.from wraps the fixed list as data that is already loaded. The
                // StateFlow hands it to collectAsLazyPagingItems, so the screen gets paging items
                // with no pager or network behind them. The like and vote handlers are empty, so
                // taps do nothing here.
                TPSReviewsScreenComposable(
                    reviewsFlow = MutableStateFlow(PagingData.from(reviews)).collectAsLazyPagingItems(),
                    backgroundColour = Color(0xFF008566),
                    Color.Black,
                    onLikeReview = { },
                    onVoteReview = { _, _ -> },
                )
                // Closes the trace section opened above, and only when tracing is active, matching
                // the guarded start.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return@composableLambdaInstance
            }
            composer.skipToGroupEnd()
        }
}
