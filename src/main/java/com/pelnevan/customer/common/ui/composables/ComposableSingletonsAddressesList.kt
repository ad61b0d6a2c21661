/*
 * Holds three composable lambdas used as rows of a lazy list: a header text, a subheader text and
 * a trailing spacer. Each lambda is created once, when the object is first accessed, and every
 * read of the property returns that same instance, so callers can pass it as item content again
 * and again.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont

object ComposableSingletonsAddressesList {

    /**
     * The header shows the string resource at 20 sp in primaryFont, and its color is read from
     * MaterialTheme.colorScheme, so the color follows the current theme.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.addressesListHeader),
            color = MaterialTheme.colorScheme.K(),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Companion.a(),
                fontFamily = primaryFont
            )
        )
    }

    /**
     * The subheader uses the same size, weight and font as the header but passes no color, so Text
     * resolves its color in its usual default way.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.addressesListSubheader),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Companion.a(),
                fontFamily = primaryFont
            )
        )
    }

    /**
     * This is a blank row whose height equals CtaButtons.largeButtonHeight, which adds that much
     * scrollable space wherever the item is placed.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(CtaButtons.largeButtonHeight))
    }
}
