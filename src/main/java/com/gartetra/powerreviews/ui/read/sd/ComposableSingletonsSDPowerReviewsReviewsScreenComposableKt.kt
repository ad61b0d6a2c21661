/*
 * Keeps four composable lambdas as mutable fields, each paired with a getter that returns the
 * field's current value. They hold a title text, two vertical spacers of 16dp and 50dp that need a
 * LazyItemScope receiver, and an icon. Callers get the same stored lambda on every call unless the
 * field has been reassigned.
 */
package com.gartetra.powerreviews.ui.read.sd

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.k
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gartetra.powerreviews.R

internal object ComposableSingletonsSDPowerReviewsReviewsScreenComposableKt {
    /**
     * The text is read from R.string.reviews_title during composition, so it follows the current
     * resource configuration.
     */
    @JvmField
    var filled: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.reviews_title))
    }

    /**
     * The LazyItemScope receiver means this can only be invoked as lazy list item content.
     */
    @JvmField
    var width: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Same shape as width, but it leaves a 50dp gap.
     */
    @JvmField
    var arrowBack: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(50.dp))
    }

    @JvmField
    var coupleAddEnter: @Composable () -> Unit = {
        Icon(
            imageVector = k.a(Icons.Filled),
            contentDescription = ""
        )
    }

    /**
     * Each getter returns the field's current value, so callers and direct field readers share one
     * lambda instance.
     */
    fun getFilled(): @Composable () -> Unit {
        return filled
    }

    fun getWidth(): @Composable LazyItemScope.() -> Unit {
        return width
    }

    fun getArrowBack(): @Composable LazyItemScope.() -> Unit {
        return arrowBack
    }

    fun getCoupleAddEnter(): @Composable () -> Unit {
        return coupleAddEnter
    }
}
