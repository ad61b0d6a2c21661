/*
 * Renders a titled store-locator panel in one of three states: the nearest store's stock details,
 * a "no store found" message, or a prompt with a call-to-action button. The two flags isCollect
 * and showStoreDetails pick the state, and nearestStore is consulted only when both are true. In
 * the prompt state, isCollect switches both the description and the button action between asking
 * for location and asking for permissions. The caller owns all state, and button clicks reach it
 * only through the two callbacks. The clock parameter supplies the time handed to ListStoreItem.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.SmallCtaButton
import com.pelnevan.customer.common.utils.toLocalDateTime
import com.pelnevan.customer.ui.tab.home.ListStoreItem
import kotlinx.datetime.Clock

/**
 * nearestStore has no effect unless isCollect and showStoreDetails are both true. clock defaults
 * to Clock.System and can be replaced to control the time shown for the store item.
 */
@Composable
fun GandalfStoreLocatorComposable(
    nearestStore: UiState<StoreStock>,
    isCollect: Boolean,
    showStoreDetails: Boolean,
    modifier: Modifier = Modifier,
    clock: Clock = Clock.System,
    onRequestPermissions: () -> Unit,
    onRequestLocation: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.store_locator_title).uppercase(),
            style = TextStyle(fontSize = 27.sp, fontWeight = FontWeight.Black, fontFamily = primaryFont),
            textAlign = TextAlign.Center
        )
        // The height is IntrinsicSize.Min so the fill-max-size background image stretches to the
        // height of whichever content branch is drawn, instead of the image deciding the panel's
        // height.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .border(Dp.Hairline, MaterialTheme.colorScheme.surface.copy(alpha = 0.5f))
                .height(IntrinsicSize.Min)
        ) {
            // Background image sized to the panel content
            Image(
                painter = painterResource(R.drawable.store_locator_background),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Both flags true with data shows the store item, and both true without data shows the
            // empty message. If either flag is false, the prompt is shown: for example, isCollect
            // true with showStoreDetails false gives the location prompt.
            if (isCollect && showStoreDetails) {
                // Any null from dataValue(), whatever UiState produced it, falls through to the
                // empty-state column.
                val stock = nearestStore.dataValue()
                if (stock != null) {
                    // remember has no keys, so the time is captured once when this branch first
                    // composes and stays fixed across recompositions. It is taken again only after
                    // the branch leaves composition and re-enters.
                    val time = remember {
                        clock.now().toLocalDateTime()
                    }
                    val modifierLocal = Modifier.padding(16.dp)
                    ListStoreItem(
                        stock,
                        time,
                        modifierLocal,
                        false,
                        false
                    )
                } else {
                    // fillMaxSize inside the intrinsically sized Box centres the icon and message
                    // within the panel's height.
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_store_locator_empty),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                        )
                        Text(
                            text = stringResource(R.string.store_locator_no_store_found).uppercase(),
                            modifier = Modifier
                                .padding(top = 16.dp),
                            fontWeight = FontWeight.Normal,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                // This prompt is shown whenever the details branch is not, including when
                // showStoreDetails is false but store data is already available.
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(R.string.store_locator_header).uppercase(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                    // The description matches the button below: the location text when isCollect
                    // is true, and the permission text otherwise.
                    Text(
                        text = if (isCollect) stringResource(R.string.store_locator_location_description) else stringResource(
                            R.string.store_locator_permission_description
                        ),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(start = 8.dp, top = 12.dp, end = 8.dp)
                    )
                    val buttonText =
                        if (isCollect) stringResource(R.string.store_locator_location_cta).uppercase() else stringResource(R.string.store_locator_permission_cta).uppercase()
                    val buttonModifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                    // The lambda is keyed on isCollect and both callbacks, so it is rebuilt when
                    // any of them changes. Without the callback keys, a new callback from the
                    // caller would be ignored and the old one would keep being invoked.
                    val onClick = remember(isCollect, onRequestLocation, onRequestPermissions) {
                        {
                            if (isCollect) onRequestLocation() else onRequestPermissions()
                        }
                    }
                    // The button takes the full width of the padded prompt column, below the
                    // description.
                    SmallCtaButton(
                        text = buttonText,
                        modifier = buttonModifier,
                        onClick = onClick
                    )
                }
            }
        }
    }
}
