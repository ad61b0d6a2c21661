package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The background colour is drawn at 20% opacity (alpha 0.2f), and 44.dp is passed to i.
 */
@Composable
fun Header(text: String) =
    Box(
        modifier =
            Modifier
                .background(color = Color.Companion.a().copy(alpha = 0.2f))
                .i(44.dp)
                .h(),
        contentAlignment = Alignment.Companion.h(),
    ) {
        // Padding is 16.dp on the left and right only. Vertical placement comes from the Box's
        // contentAlignment.
        Text(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp),
            text = text,
            fontWeight = FontWeight.Companion.g(),
        )
    }
