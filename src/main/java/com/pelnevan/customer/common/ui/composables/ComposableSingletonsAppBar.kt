/*
 * Provides content lambdas for app bar slots: several empty slots, an icon, an icon button
 * wrapping that icon, and a text label built from a formatted string resource.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds

object ComposableSingletonsAppBar {

    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable RowScope.() -> Unit = {}

    /**
     * The icon is drawn from a drawable resource, and lambda4 reuses this same lambda instance as
     * its button content.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(painter = painterResource(DrawableIds.appBarActionIcon), contentDescription = "")
    }

    // Icon button without a click action, showing lambda3's icon
    val lambda4: @Composable RowScope.() -> Unit = {
        IconButton(onClick = {}, content = lambda3)
    }

    val lambda5: @Composable () -> Unit = {}

    /**
     * Formats the preview label resource with 2 and 2 as its two format arguments, then passes the
     * resulting string to AppBarTextLabel.
     */
    val lambda6: @Composable RowScope.() -> Unit = {
        AppBarTextLabel(stringResource(ResourceIds.appBarPreviewLabel, 2, 2))
    }
}
