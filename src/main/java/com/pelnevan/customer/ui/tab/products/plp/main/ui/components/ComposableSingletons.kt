/*
 * Holds one shared composable lambda that fills a RowScope slot with an icon followed by an
 * upper-cased label. Both parts use the theme's onBackground color, so they follow the active
 * color scheme. Because the lambda is a value on an object, every caller gets the same instance
 * instead of a new lambda each time.
 */
package com.pelnevan.customer.ui.tab.products.plp.main.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds

/**
 * As a Kotlin object, this is created once, on first access. The lambda's RowScope receiver means
 * it can only run inside a row-style content slot.
 */
internal object ComposableSingletons {
    // Content of the product list toolbar's text button: an icon followed by an upper-cased label.
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.toolbarIcon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 16.dp),
            tint = MaterialTheme.colorScheme.onBackground
        )
        Text(
            text = stringResource(ResourceIds.toolbarButtonLabel).uppercase(),
            color = MaterialTheme.colorScheme.onBackground,
        )
    }
}
