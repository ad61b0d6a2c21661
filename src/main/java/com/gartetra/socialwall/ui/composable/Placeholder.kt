package com.gartetra.socialwall.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.gartetra.socialwall.R

/**
 * The grey box shown while an avatar loads; it takes the size and shape of modifier.
 */
@Composable
fun Placeholder(modifier: Modifier) {
    Box(modifier = modifier.background(Color.LightGray))
}

/**
 * The drawable shown instead of a remote image in previews.
 */
fun placeholderResId(): Int = R.drawable.sw_placeholder
