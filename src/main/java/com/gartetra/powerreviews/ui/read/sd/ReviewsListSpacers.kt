package com.gartetra.powerreviews.ui.read.sd

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Space above the first review of the list.
 */
@Composable
internal fun HeaderContainer() {
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Space after the last review of the list.
 */
@Composable
internal fun FooterContainer() {
    Spacer(modifier = Modifier.height(50.dp))
}
