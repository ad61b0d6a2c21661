/*
 * Declares an empty top bar composable and a preview that renders it.
 */
package com.gartetra.socialwall.ui.screen.device

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun SWTopBarScreen() {
}

@Preview
@Composable
fun SWTopBarScreenPreview() {
    SWTopBarScreen()
}
