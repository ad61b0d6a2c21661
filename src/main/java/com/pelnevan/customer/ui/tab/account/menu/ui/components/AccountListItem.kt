package com.pelnevan.customer.ui.tab.account.menu.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.theme.withHalfAlpha

@Composable
fun AccountListItem(
    title: String,
    showBadge: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is applied before padding, so the 16dp of horizontal padding on each side is part
    // of the touch area.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
    ) {
        // fillMaxWidth fixes the width first, so the size(44.dp) that follows can only set the
        // height. In a column 360dp wide, the row becomes 328dp by 44dp.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .size(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title the width that the badge and the 22dp icon leave over,
            // which pushes them to the right end.
            Text(
                text = title,
                modifier = modifier.weight(1f),
                fontSize = 17.sp
            )

            // When showBadge is false, nothing is composed here and the arrow icon sits directly
            // after the title.
            if (showBadge) {
                Badge(
                    content = {
                        Text(
                            text = "8"
                        )
                    }
                )
            }

            Icon(
                imageVector = Icons.Outlined.KeyboardArrowRight,
                contentDescription = "",
                modifier = Modifier
                    .size(22.dp)
                    .withHalfAlpha()
            )
        }
    }
}
