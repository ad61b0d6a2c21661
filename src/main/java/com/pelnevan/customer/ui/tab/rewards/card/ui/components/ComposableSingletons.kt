/*
 * Supplies three composable item bodies, each a lambda with a LazyItemScope receiver, that draw a
 * fixed guest card: a message banner, a picture, and a column of title, subtitle and description.
 * They share no state and take no parameters. Each one reads its strings and drawable from the
 * common R resources when it is composed.
 */
package com.pelnevan.customer.ui.tab.rewards.card.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont

// Item contents of the guest card screen's lazy list.
internal object `ComposableSingletons$CardGuestScreenKt` {
    // Banner text on a light blue background.
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .h()
                .background(Color(0xFFDCF0FD))
                .padding(16.dp),
            contentAlignment = Alignment.Companion.o()
        ) {
            // The text colour is a fixed ARGB value, like the box background, so neither changes
            // when the MaterialTheme colour scheme changes.
            Text(
                text = stringResource(R.string.card_guest_banner),
                color = Color(0xFF4C6D8D),
                fontSize = 15.sp,
                textAlign = TextAlign.Companion.a()
            )
        }
    }

    /**
     * A null contentDescription leaves the picture with no label for accessibility services.
     */
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.card_guest_image),
            contentDescription = null,
            modifier = Modifier.h(),
            contentScale = ContentScale.Companion.d()
        )
    }

    /**
     * The 16 dp padding is applied after the first modifier, so it insets all three texts inside
     * the column's bounds.
     */
    val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .h()
                .padding(16.dp),
            verticalArrangement = Arrangement.h(),
            horizontalAlignment = Alignment.Companion.g()
        ) {
            // The title's size and font family come from primaryFont through a TextStyle, while
            // alignment is passed as its own argument.
            Text(
                text = stringResource(R.string.card_guest_title),
                textAlign = TextAlign.Companion.a(),
                style = TextStyle(fontSize = 32.sp, fontFamily = primaryFont)
            )
            // Unlike the banner, the subtitle colour is taken from the active MaterialTheme colour
            // scheme.
            Text(
                text = stringResource(R.string.card_guest_subtitle),
                color = MaterialTheme.colorScheme.K(),
                textAlign = TextAlign.Companion.a(),
                style = TextStyle(fontSize = 21.sp, fontFamily = secondaryFont)
            )
            // Only the description gets this 16 dp gap; there is no spacer between the title and
            // the subtitle.
            Spacer(Modifier.i(16.dp))
            // No font family is given here, so the text uses the ambient style's font at 15 sp.
            Text(
                text = stringResource(R.string.card_guest_description),
                color = MaterialTheme.colorScheme.x(),
                fontSize = 15.sp,
                textAlign = TextAlign.Companion.a()
            )
        }
    }
}
