/*
 * Renders the cart's user-details area. When details are null, it passes the three resource ids
 * and the click callback to CartEmptyDetailPlaceholder. Otherwise it shows
 * CartUserDetailsSelectableItem, a full-width clickable row with the details list and a trailing
 * arrow. CartUserDetailsRadioItem is a separate row where the row and its radio button both call
 * the same selection callback. The caller owns which item is selected.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.entities.user.UserDetails
import com.pelnevan.customer.common.ui.composables.user.UserDetailsList

@Composable
fun CartUserDetails(
    userDetails: UserDetails?,
    @DrawableRes emptyTitleId: Int = R.drawable.ic_empty_user_details,
    @StringRes emptySubtitleId: Int = R.string.cart_empty_details_subtitle,
    @StringRes emptyMessageId: Int = R.string.cart_empty_details_message,
    onClick: () -> Unit
) {
    // The return keeps the placeholder and the details row from both being drawn. Past it,
    // userDetails is smart-cast to non-null.
    if (userDetails == null) {
        CartEmptyDetailPlaceholder(
            emptyTitleId,
            emptySubtitleId,
            emptyMessageId,
            onClick
        )
        return
    }
    CartUserDetailsSelectableItem(userDetails = userDetails, onClick = onClick)
}

@Composable
fun CartUserDetailsRadioItem(
    userDetails: UserDetails,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelection: () -> Unit
) {
    // Tapping anywhere on the row, or on the radio button itself, runs the same onSelection.
    // Whether it shows as selected depends only on the passed flag.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onSelection),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the list all the width left over, which pushes the radio button to the
        // end.
        UserDetailsList(userDetails, Modifier.weight(1f))
        RadioButton(selected = selected, onClick = onSelection)
    }
}

@Composable
fun CartUserDetailsSelectableItem(userDetails: UserDetails, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UserDetailsList(userDetails, Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
        )
    }
}
