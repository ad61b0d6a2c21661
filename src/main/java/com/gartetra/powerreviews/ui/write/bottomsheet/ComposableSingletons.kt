package com.gartetra.powerreviews.ui.write.bottomsheet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.e
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.gartetra.powerreviews.PowerReviewsStringResources

/**
 * Composable lambdas used by the flag bottom sheet, kept as single instances
 * instead of being recreated on every recomposition.
 */
internal object ComposableSingletons {
    /**
     * Lambda instance for the icon at the start of the flag row.
     */
    val flagIconLambda: @Composable () -> Unit = {
        Icon(imageVector = e.a(Icons.Rounded), contentDescription = "")
    }

    /**
     * Lambda instance for the flag button text.
     */
    val flagTextLambda: @Composable () -> Unit = {
        Text(text = stringResource(PowerReviewsStringResources.flag_button), fontSize = 17.sp)
    }
}
