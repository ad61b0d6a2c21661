/*
 * Holds one image lambda that draws a placeholder image from a drawable resource inside a Box.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pelnevan.customer.common.DrawableIds

object ComposableSingletonsImages {

    /**
     * The placeholder has no content description, and Modifier.align from the enclosing BoxScope
     * positions it inside the Box.
     */
    val lambda1: @Composable BoxScope.(com.skydoves.landscapist.coil.b.a) -> Unit = {
        Image(
            painter = painterResource(DrawableIds.imageErrorPlaceholder),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Companion.e())
        )
    }
}
