/*
 * Shows a user details block as a vertical column: a bold, uppercased title, a subtitle in the
 * secondary text colour, and an optional message line.
 */
package com.pelnevan.customer.common.ui.composables.user

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.theme.secondaryText

@Composable
fun UserDetailsList(userDetails: UserDetails, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // The title is uppercased only for display, so userDetails.title keeps its own case for
        // other callers.
        Text(
            text = userDetails.title.uppercase(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = userDetails.subtitle,
            color = MaterialTheme.colorScheme.secondaryText,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 8.dp)
        )
        // When message is null the column ends after the subtitle, and no empty Text takes up
        // space.
        if (userDetails.message != null) {
            Text(
                text = userDetails.message,
                color = MaterialTheme.colorScheme.secondaryText,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
