/*
 * Implements the store finder screen and registers it as a navigation destination. The destination
 * takes state from a Koin view model and passes user actions back to it, and the shared
 * StoresScreen shows that state in a list mode or a map mode. In list mode, each store that has
 * stock data becomes a row with its name, address, distance, actions and an open or closed label.
 * The label comes from findWeekdayOpening, which picks the entry for the current weekday, and then
 * isWithinOpeningHours, which checks a single timestamp against that entry.
 */
package com.pelnevan.customer.ui.tab.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.WeekdayOpening
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.iconSize
import com.pelnevan.customer.common.ui.composables.LocationPermissionsEffect
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.toLocalDateTime
import com.pelnevan.customer.ui.navigation.StoreFinderDestination
import com.pelnevan.customer.ui.stores.StoreActions
import com.pelnevan.customer.ui.stores.StoresListMode
import com.pelnevan.customer.ui.stores.StoresMapMode
import com.pelnevan.customer.ui.stores.StoresScreen
import com.pelnevan.customer.ui.stores.StoresUiState
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import org.koin.androidx.compose.koinViewModel
import java.time.format.TextStyle
import java.util.Locale

/**
 * The clock is a parameter so the list's open or closed labels can be computed from any supplied
 * time. Callers in this file rely on the Clock.System default.
 */
@Composable
fun StoreFinderScreen(
    uiState: StoresUiState,
    clock: Clock = Clock.System,
    backNavigation: () -> Unit,
    onQueryAction: (String) -> Unit,
    onSwitchUiMode: () -> Unit,
    onNavigateToStoreDetails: (String) -> Unit,
    onResetLocation: () -> Unit,
) {
    // Both mode bodies are passed as lambdas and share the same uiState, so switching mode keeps
    // the query and results.
    StoresScreen(
        uiState = uiState,
        appBarTitle = stringResource(R.string.store_finder_title),
        backNavigation = backNavigation,
        onSwitchUiMode = onSwitchUiMode,
        onQueryAction = onQueryAction,
        mapMode = { MapStoreFinder(uiState, onNavigateToStoreDetails, onResetLocation) },
        listMode = { ListStoreFinder(uiState, clock, onNavigateToStoreDetails) },
    )
}

@Composable
private fun ListStoreFinder(
    uiState: StoresUiState,
    clock: Clock,
    onNavigateToStoreDetails: (String) -> Unit,
) {
    // The time is read once, when this enters the composition, and then reused across
    // recompositions. Open or closed labels therefore do not change while the list stays on
    // screen.
    val dateTime = remember { clock.now().toLocalDateTime() }
    // A store with null stock emits nothing, so it does not appear in the list. A tap navigates
    // only when normalizedName is non-null.
    StoresListMode(uiState) { store ->
        store.stock?.let { stock ->
            ListStoreItem(
                store = stock,
                dateTime = dateTime,
            ) { stock.normalizedName?.let(onNavigateToStoreDetails) }
        }
    }
}

// Returns null when the opening or closing time is incomplete.
fun isWithinOpeningHours(time: LocalDateTime, opening: WeekdayOpening): Boolean? {
    // The elvis returns make the result null as soon as any one of the four parts is missing.
    val openingHour = opening.openingTime?.hour ?: return null
    val openingMinute = opening.openingTime?.minute ?: return null
    val closingHour = opening.closingTime?.hour ?: return null
    val closingMinute = opening.closingTime?.minute ?: return null

    // Both bounds are built on the date of time itself, so only the time of day is compared.
    val openingTime = LocalDateTime(time.year, time.month, time.dayOfMonth, openingHour, openingMinute)
    val closingTime = LocalDateTime(time.year, time.month, time.dayOfMonth, closingHour, closingMinute)

    // The range is inclusive at both ends. With hours from 09:00 to 18:00, 18:00 gives true and
    // 18:01 gives false.
    return time in openingTime..closingTime
}

/**
 * Returns null when the store has no opening hours, when it has no weekday list, or when no entry
 * matches the day.
 */
fun findWeekdayOpening(store: StoreStock, dateTime: LocalDateTime): WeekdayOpening? {
    // The English full day name, for example "Monday", is the form matched against weekDay. The
    // comparison ignores case, so "MONDAY" also matches. find takes the first matching entry.
    val day = dateTime.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
    return store.openingHours?.weekDayOpeningList?.find { it.weekDay.equals(day, ignoreCase = true) }
}

@Composable
fun ListStoreItem(
    store: StoreStock,
    dateTime: LocalDateTime,
    modifier: Modifier = Modifier,
    showIcon: Boolean = true,
    showDivider: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // The row is clickable only when onClick is given. Without it, taps do nothing and the row
    // gets no click handling.
    Column(
        modifier = modifier.clickable(enabled = onClick != null) { onClick?.invoke() },
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the details take the space that the optional icon leaves free.
            StoreDetails(
                title = store.displayName.orEmpty(),
                subtitle = store.address?.formattedAddress.orEmpty(),
                modifier = Modifier.weight(1f),
            )
            if (showIcon) {
                Icon(
                    painter = painterResource(R.drawable.ic_store_details),
                    contentDescription = null,
                    modifier = Modifier.iconSize(),
                )
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The lookup and the open check are keyed on their inputs, so they run again only
                // when the store, the time or the found entry changes.
                val weekdayOpening = remember(store, dateTime) { findWeekdayOpening(store, dateTime) }
                if (weekdayOpening != null) {
                    val isOpen = remember(dateTime, weekdayOpening) {
                        isWithinOpeningHours(dateTime, weekdayOpening)
                    }
                    // A null result from isWithinOpeningHours, meaning incomplete times, shows no
                    // status text, but the distance text still appears.
                    if (isOpen != null) {
                        val text: String
                        val color: Color
                        if (isOpen) {
                            text = stringResource(
                                R.string.store_finder_open_until,
                                weekdayOpening.closingTime?.formattedHour.orEmpty(),
                            )
                            color = MaterialTheme.colorScheme.primary
                        } else {
                            // When closed, the label shows the opening hour if formattedHour is
                            // present, and otherwise falls back to the plain closed string.
                            text =
                                weekdayOpening.openingTime?.formattedHour?.let {
                                    stringResource(R.string.store_finder_opens_at, it)
                                }
                                    ?: stringResource(R.string.store_finder_closed)
                            color = MaterialTheme.colorScheme.error
                        }
                        Text(
                            text = text,
                            color = color,
                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                }
                // The bullet separates the distance from the status text. Without a distance, the
                // text is empty.
                Text(
                    text = store.formattedDistance?.let { " • $it" }.orEmpty(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The spacer takes the free width, which pushes StoreActions to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            StoreActions(store)
        }
        if (showDivider) {
            Divider()
        }
    }
}

@Composable
private fun MapStoreFinder(
    uiState: StoresUiState,
    onNavigateToStoreDetails: (String) -> Unit,
    onResetLocation: () -> Unit,
) {
    // Unlike list mode, this calls the callback even when normalizedName is null, passing
    // orEmpty() instead.
    StoresMapMode(uiState, onResetLocation) { onNavigateToStoreDetails(it.normalizedName.orEmpty()) }
}

@Composable
fun StoreDetails(title: String, subtitle: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is always shown in upper case, whatever case the store name has.
        Text(text = title.uppercase(), style = MaterialTheme.typography.labelMedium)
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

fun NavGraphBuilder.storeFinderScreen(
    backNavigation: () -> Unit,
    onNavigateToStoreDetails: (String) -> Unit,
) {
    val destination = StoreFinderDestination
    composable(
        destination.routeDefinition(),
        destination.arguments,
    ) { navBackStackEntry ->
        val refresh = navBackStackEntry.savedStateHandle.get<Boolean>("refresh") ?: true
        // The view model is scoped through Koin, and its state is collected only while the
        // lifecycle is at least started.
        val viewModel = koinViewModel<StoreFinderViewModel>()
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        UiStateSourceProvider(viewModel) {
            StoreFinderScreen(
                uiState = uiState,
                backNavigation = backNavigation,
                onQueryAction = viewModel::updateQuery,
                onSwitchUiMode = viewModel::switchUiMode,
                onNavigateToStoreDetails = onNavigateToStoreDetails,
                onResetLocation = { viewModel.setLoading(true) },
            )
        }
        // Each permission result records the grant and then loads the stores near the user (or near
        // the configured fallback), forced unless `refresh` is false.
        LocationPermissionsEffect { granted ->
            viewModel.setLocationPermission(granted)
            // The permission is recorded before loading starts, so the load can see the new grant.
            viewModel.setLoading(refresh)
        }
    }
}
