/*
 * Builds the content of two contact buttons and a preview of ContactUs. Each button lambda lays
 * out an icon, a 16 dp gap and a text label side by side in the enclosing RowScope. The preview
 * strings reach ContactUs through lambda3, and lambda4 then places that lambda inside a Surface.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds

object ComposableSingletonsContactUs {

    /**
     * The icon has a null content description, so accessibility services skip it and the label
     * text alone describes the button.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(DrawableIds.contactUsFirstButtonIcon), contentDescription = null)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = stringResource(ResourceIds.contactUsFirstButtonLabel))
    }

    /**
     * Uses the same layout as lambda1, with the second button's icon and label resources.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(DrawableIds.contactUsSecondButtonIcon), contentDescription = null)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = stringResource(ResourceIds.contactUsSecondButtonLabel))
    }

    /**
     * Passes the two preview strings by position as the first two arguments of ContactUs.
     */
    val lambda3: @Composable () -> Unit = {
        ContactUs(
            stringResource(ResourceIds.contactUsPreviewFirstText),
            stringResource(ResourceIds.contactUsPreviewSecondText)
        )
    }

    /**
     * Surface supplies the background and content color that the ContactUs preview draws on.
     */
    val lambda4: @Composable () -> Unit = {
        Surface(content = lambda3)
    }
}
