/*
 * Keeps two shared composable lambdas for the reviews screen: one shows the latest-reviews title
 * string, and the other is a 16dp vertical spacer.
 */
package com.gartetra.powerreviews.ui.read.mrn

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gartetra.powerreviews.R

internal object `ComposableSingletons$MRNPowerReviewsReviewsScreenComposableKt` {
    @JvmField
    public val `lambda-1`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.sdk_title_latest_reviews))
    }
    /**
     * The LazyItemScope receiver lets this be passed straight in as a lazy list item's content.
     */
    @JvmField
    public val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
