/*
 * Holds one shared piece of Row content that draws the banner button label from resources,
 * upper-cased and bold at 15 sp, in the banner button text colour and the mixed font family.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.mixedFontFamily

/**
 * The content is a val lambda in an object, so one instance is created and passed to every Row
 * slot that uses it.
 */
object ComposableSingletons {
    // Label shown inside the extended banner carousel button
    val bannerButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.banner_button_label).uppercase(),
            color = colorResource(R.color.banner_button_text),
            style = TextStyle(
                fontFamily = mixedFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp
            )
        )
    }

}
