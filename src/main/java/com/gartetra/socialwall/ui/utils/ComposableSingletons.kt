/*
 * Holds two prebuilt composable lambdas, each taking a String it ignores and drawing one drawable
 * resource, expand or collapse, as a full-size Image. Because they are vals on an object, each
 * lambda instance is created once and shared by every caller rather than rebuilt on each
 * composition.
 */
package com.gartetra.socialwall.ui.utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.gartetra.socialwall.R

/**
 * Composable singletons for SWUIUtils.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletons {
    /**
     * Groups the lambdas so callers reach them as ComposableSingletons.SWUIUtilsKt.lambda_1 and
     * lambda_2, visible only within this module.
     */
    @Suppress("ktlint:standard:object-naming")
    internal object SWUIUtilsKt {
        /**
         * Full-size expand icon; the string argument is not used.
         */
        @Suppress("ktlint:standard:function-naming")
        internal val lambda_1 =
            composableLambdaInstance(
                key = 885092010,
                tracked = false,
                block = @Composable { _: String ->
                    val painter = painterResource(id = R.drawable.ic_expand_icon)
                    val contentDescription = ""

                    // fillMaxSize makes the icon take all the space the caller's constraints
                    // allow, so the caller decides its size.
                    Image(
                        painter = painter,
                        contentDescription = contentDescription,
                        modifier = Modifier.fillMaxSize(),
                    )
                },
            )

        /**
         * Full-size collapse icon; the string argument is not used.
         */
        @Suppress("ktlint:standard:function-naming")
        internal val lambda_2 =
            composableLambdaInstance(
                key = 411066027,
                tracked = false,
                block = @Composable { _: String ->
                    val painter = painterResource(id = R.drawable.ic_collapse_icon)
                    val contentDescription = ""

                    // Same layout as the expand icon; only the drawable differs.
                    Image(
                        painter = painter,
                        contentDescription = contentDescription,
                        modifier = Modifier.fillMaxSize(),
                    )
                },
            )
    }
}
