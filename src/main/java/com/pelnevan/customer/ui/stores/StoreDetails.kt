/*
 * Builds the pieces of a store detail screen from one StoreStock: a row of dial and directions
 * buttons, a 200dp header showing a lite map of the store or a fallback message, and a list of
 * weekly opening hours. Nullable address, geo point and opening-hours fields each fall back to
 * another value or to showing nothing. The buttons do not dial or navigate themselves. They
 * register command objects with the activity-level receiver read from
 * LocalActivityCommandReceiver. The header map stays transparent until its load callback sets a
 * remembered flag, which then animates its alpha to 1.
 */
package com.pelnevan.customer.ui.stores

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.WeekdayOpening
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.DialPhoneNumber
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenNavigation
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.Header
import com.pelnevan.customer.common.utils.toLocalDateTime

import java.time.format.TextStyle as JTextStyle
import java.util.Locale

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate

@Composable
fun RowScope.StoreActions(store: StoreStock) {
    // The receiver is read here during composition because a CompositionLocal cannot be read
    // inside the click lambdas, so both lambdas capture this one instance.
    val commandRecieverInstance = LocalActivityCommandReceiver.current
    // The landline phone number is tried first, and the mobile number is the fallback. If the
    // address or both numbers are null, the click registers nothing.
    IconButton(
        onClick = {
            store.address?.phone?.let { phoneNumber ->
                commandRecieverInstance.register(DialPhoneNumber(phoneNumber))
            } ?: store.address?.mobileNumber?.let { phoneNumber ->
                commandRecieverInstance.register(DialPhoneNumber(phoneNumber))
            }
        },
    ) {
        // The icon has a null content description, so it is treated as decorative.
        Icon(
            painter = painterResource(R.drawable.phone_black_24dp),
            contentDescription = null,
        )
    }
    IconButton(
        onClick = {
            store.geoPoint?.let { geoPoint ->
                val latitude = geoPoint.latitude
                val longitude = geoPoint.longitude
                // Both coordinates must be non-null. A geo point that has only one of them makes
                // the button do nothing.
                if (latitude != null && longitude != null) {
                    commandRecieverInstance.register(
                        OpenNavigation(
                            latitude,
                            longitude,
                        ),
                    )
                }
            }
        },
    ) {
        Icon(
            painter = painterResource(R.drawable.assistant_direction_24px),
            contentDescription = null,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreDetailsTopBar(
    storeOrNull: StoreStock?,
    backNavigation: () -> Unit,
) {
    // The map (or fallback text) and the app bar are stacked in this fixed-height Box. The app bar
    // is declared last, so it draws on top of the map.
    Box(
        modifier = Modifier.height(200.dp).fillMaxWidth(),
    ) {

        val latitude = storeOrNull?.geoPoint?.latitude
        val longitude = storeOrNull?.geoPoint?.longitude

        // The camera state's initializer runs only on the first composition. If the store's
        // coordinates later change while this stays in composition, the camera keeps its first
        // position.
        if(latitude != null && longitude != null) {

            // Memoize the camera position state.
            val cameraPositionState = rememberCameraPositionState {
                // Set the initial camera position.
                position = CameraPosition.fromLatLngZoom(
                    LatLng(latitude, longitude),
                    20f
                )
            }

            // State to keep track of whether the map has finished loading.
            var isMapVisible by remember { mutableStateOf(false) }

            // Fades the map in once it is visible.
            val mapAlpha by animateFloatAsState(
                if (isMapVisible) 1f else 0f,
                label = "mapAlpha"
            )

            // Inspection mode is true in IDE previews, where the map SDK cannot render, so a white
            // placeholder with a label is shown instead.
            if(LocalInspectionMode.current) {
                Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
                    Text("preview map", modifier = Modifier.align(Alignment.Center))
                }
            } else {

                // The map starts transparent and is faded in once it has loaded.
                GoogleMap(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Modifier to apply the fade-in animation.
                            this.alpha = mapAlpha
                        },
                    cameraPositionState = cameraPositionState,
                    googleMapOptionsFactory = { GoogleMapOptions().liteMode(true) },
                    onMapLoaded = { isMapVisible = true }
                )

            }

        } else {

            // This is shown when the store is null or when either coordinate is missing.
            Text(
                text = stringResource(R.string.location_unavailable),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Center),
            )

        }

        // The app bar has an empty title and only a back button, which calls backNavigation.
        DefaultAppBar(
            "",
            Modifier,
            false,
            navigationIcon = {
                BackNavigationIconButton(backNavigation)
            }
        )

    }
}

@Composable
fun StoreOpeningSchedule(store: StoreStock, today: LocalDate = remember { Clock.System.now().toLocalDateTime().date }) {
    Header(stringResource(R.string.opening_hours))
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        val weekDayOpeningList: List<WeekdayOpening>? = store.openingHours?.weekDayOpeningList
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Bold,
            )
        ) {
            // A null list renders no rows at all. Dividers go between rows only, never above the
            // first one.
            weekDayOpeningList?.forEachIndexed { index, weekdayOpening ->
                if (index > 0) HorizontalDivider()
                Row(
                    modifier = Modifier
                        .height(32.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The day label is shortenedWeekDay, or else the first three characters of
                    // weekDay, or else an empty string. A row is highlighted when today's full
                    // English day name starts with this label, ignoring case. For example,
                    // "Wednesday" matches "wed", so that row uses the primary color.
                    val day = weekdayOpening.shortenedWeekDay
                        ?: weekdayOpening.weekDay?.take(3)
                        .orEmpty()
                    // Today's row is highlighted.
                    val color = if (today.dayOfWeek.getDisplayName(
                            JTextStyle.FULL_STANDALONE,
                            Locale.ENGLISH
                        ).startsWith(day, ignoreCase = true)
                    ) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    Text(
                        text = day.uppercase(),
                        color = color,
                    )
                    // The weighted spacer takes the remaining width, which pushes the hours text
                    // to the right edge of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // A missing opening or closing time prints as 00:00, because each null hour or
                    // minute becomes 0. For example, 9:05 and 18:30 format as "09:05 - 18:30".
                    Text(
                        text = String.format(
                            "%02d:%02d - %02d:%02d",
                            weekdayOpening.openingTime?.hour ?: 0,
                            weekdayOpening.openingTime?.minute ?: 0,
                            weekdayOpening.closingTime?.hour ?: 0,
                            weekdayOpening.closingTime?.minute ?: 0,
                        ),
                        color = color,
                    )
                }
            }
        }
    }
}
