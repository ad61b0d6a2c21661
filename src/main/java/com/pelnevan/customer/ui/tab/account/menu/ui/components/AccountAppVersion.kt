/*
 * Shows a centred two-line label with a fixed version string. Nothing is read from the build at
 * runtime.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun AccountAppVersion() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "App Version:")
        Text(text = "4.4.5 (110166)")
    }
}
