/*
 * Shows a bottom sheet for choosing a named delivery day and registers it as a navigation
 * destination. namedDayDeliverySheet reads the delivery mode code from the route, gets a
 * NamedDayDeliveryViewModel keyed by it, and passes the collected state and dispatchAction to the
 * stateless NamedDayDeliverySheet. That composable shows the calendar as pages of week grids
 * inside AsyncUI; each tapped available day goes back to the view model as a CalendarAction. The
 * sheet closes through onClose, either from the close button or from an event the view model
 * emits.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.day.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.bottomSheet
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.WindowHeightType
import com.pelnevan.customer.common.theme.rememberWindowInfo
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.CartDestinations
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.CalendarState
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.CalendarAction
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.NamedDayDeliveryUIState
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.NamedDayDeliveryViewModel
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.SheetEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Registers the sheet under the NamedDayDeliverySheet route with its declared arguments; onClose
 * is shared by the close button and the view-model event.
 */
fun NavGraphBuilder.namedDayDeliverySheet(onClose: () -> Unit) {
    val destination = CartDestinations.NamedDayDeliverySheet
    bottomSheet(destination.routeDefinition(), destination.arguments) { navBackStackEntry ->
        val deliveryModeCode = requireNotNull(navBackStackEntry.arguments?.getString("delivery-mode-code"))
        // The code is handed to Koin as a constructor parameter, so the view model is built for
        // this particular delivery mode.
        val viewModel: NamedDayDeliveryViewModel = koinViewModel(parameters = { parametersOf(deliveryModeCode) })
        // State is collected only while the lifecycle is at least STARTED, and each new value
        // recomposes the sheet.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Close the sheet when the view model asks for it
        LaunchedEffect(viewModel) {
            // Only Initial (sent once a day is set) is acted on and other events are dropped. collect() suspends until the
            // effect leaves composition, and a new view model instance restarts the collection.
            viewModel.events.onEach { event ->
                if (event == SheetEvent.Initial) {
                    onClose()
                }
            }.collect()
        }
        // Read on every composition, so the calendar height follows changes in window size.
        val sheetHeight = getSheetHeight()
        NamedDayDeliverySheet(uiState, sheetHeight, viewModel::dispatchAction, onClose)
    }
}

/**
 * Maps the window height class to a fixed calendar height; for example, a Large window gives
 * 580dp.
 */
@Composable
private fun getSheetHeight(): Dp {
    // The when is an expression, so every WindowHeightType must have a branch, and adding a new
    // type fails to compile until it gets a height.
    return when (rememberWindowInfo().heightType) {
        // The height types in ascending order of screen height (see rememberWindowInfo).
        WindowHeightType.Medium -> 420.dp
        WindowHeightType.Expanded -> 470.dp
        WindowHeightType.Compact -> 510.dp
        WindowHeightType.ExtraLarge -> 540.dp
        WindowHeightType.Large -> 580.dp
    }
}

/**
 * Stateless and driven only by uiState: every user input leaves through onHandleAction or onClose,
 * which keeps it previewable without a view model.
 */
@Composable
fun NamedDayDeliverySheet(
    uiState: NamedDayDeliveryUIState,
    sheetHeight: Dp,
    onHandleAction: (CalendarAction) -> Unit,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title fills the whole width and is centered, so it stays centered in the sheet
        // however wide the close button beside it is.
        Box(modifier = Modifier.padding(6.dp)) {
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
            Text(
                text = stringResource(R.string.named_day_delivery_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        Divider()
        // The calendar area gets a fixed sheetHeight; the second argument dispatches Reset, and
        // the content lambda receives the loaded CalendarState.
        AsyncUI(
            uiState.calendarState,
            { onHandleAction(CalendarAction.Reset) },
            Modifier.height(sheetHeight)
        ) { calendarState: CalendarState ->
            Box(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val weeks = calendarState.weeks
                    // The page count is the number of weeks, and weeks must not be empty, because
                    // currentPage 0 is used below to index weeks.
                    val pagerState = rememberPagerState { weeks.size }
                    // The heading follows the pager; for example, after a swipe to page 2 it shows
                    // weeks[2].label.
                    Text(
                        text = weeks[pagerState.currentPage].label,
                        modifier = Modifier.padding(top = 24.dp),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Shares pagerState with the HorizontalPager below, so the dots and the
                    // heading move together with swipes.
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        pageCount = pagerState.pageCount,
                        modifier = Modifier.padding(top = 16.dp)
                    )
                    ElevatedCard(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(horizontal = 16.dp)
                    ) {
                        // Each page builds its own grid from weeks[page], so only the pages that
                        // are composed create their day cells.
                        HorizontalPager(state = pagerState) { page ->
                            val week = weeks[page]
                            val days = week.days
                            // Seven fixed columns: dayNames are laid out first, then days wrap in
                            // rows of seven, so 14 days fill two rows under the header.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(7),
                                verticalArrangement = Arrangement.spacedBy(1.dp),
                                horizontalArrangement = Arrangement.spacedBy(1.dp)
                            ) {
                                // Header row with the names of the week days
                                items(week.dayNames) { dayName ->
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(CalendarColors.weekdayHeader)
                                            .padding(vertical = 6.dp)
                                    ) {
                                        Text(
                                            text = dayName,
                                            modifier = Modifier.align(Alignment.Center),
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.Normal,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                // dayOfYear is used as the item key; keys must be unique within
                                // one page, because the lazy grid throws if a key is used twice.
                                items(days, key = { k -> k.dayOfYear }) { day ->
                                    NamedDayDeliveryItem(day, onHandleAction)
                                }
                            }
                        }
                    }
                    // Drawn under the card, outside the pager, so the legend stays fixed while
                    // weeks are swiped.
                    NamedDayDeliveryLegend()
                }
                // A second AsyncUI for selectedDay with empty content; as the later child of the
                // Box it is drawn over the calendar column, and its retry also dispatches Reset.
                AsyncUI(
                    uiState.selectedDay,
                    { onHandleAction(CalendarAction.Reset) }
                ) {}
            }
        }
    }
}

/**
 * One square cell whose colour comes from day.type; the when covers every Type, so a new type
 * needs a colour here.
 */
@Composable
private fun NamedDayDeliveryItem(day: CalendarState.Day, onAction: (CalendarAction) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(
                when (day.type) {
                    CalendarState.Type.SELECTED -> CalendarColors.selected
                    CalendarState.Type.AVAILABLE -> CalendarColors.available
                    CalendarState.Type.IS_OTHER_MONTH -> CalendarColors.otherMonth
                    CalendarState.Type.IS_TODAY -> CalendarColors.today
                    CalendarState.Type.UNAVAILABLE -> CalendarColors.unavailable
                }
            )
            // Only available days can be picked
            .clickable(enabled = day.type == CalendarState.Type.AVAILABLE) {
                // The tapped day is passed back whole, so the view model gets its full
                // CalendarState.Day and not only the text.
                onAction(CalendarAction.DayTapped(day))
            }
    ) {
        Text(
            text = day.text,
            modifier = Modifier.align(Alignment.Center),
            color = when (day.type) {
                // Selected and other-month cells use white text, and every other type uses black.
                CalendarState.Type.SELECTED -> Color.White
                CalendarState.Type.IS_OTHER_MONTH -> Color.White
                else -> Color.Black
            },
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun NamedDayDeliveryLegend() {
    // Each of the three items gets weight(1f), so they split the full width into equal thirds and
    // SpaceAround has no spare space left to spread.
    Row {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // The legend reuses the colours of the calendar cells, so it matches the unavailable,
            // available and selected days in the grid.
            LegendItem(CalendarColors.unavailable, R.string.named_day_delivery_unavailable, Modifier.weight(1f))
            LegendItem(CalendarColors.available, R.string.named_day_delivery_available, Modifier.weight(1f))
            LegendItem(CalendarColors.selected, R.string.named_day_delivery_selected, Modifier.weight(1f))
        }
    }
}

/**
 * label is a string resource id, resolved with stringResource; the dot sits to the left of the
 * text, centered vertically.
 */
@Composable
internal fun LegendItem(color: Color, label: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding comes before the border and background in Circle's chain, so it adds 8dp of
        // empty space on each side of the dot, about 28dp wide in total.
        Circle(color, Modifier.padding(horizontal = 8.dp))
        Text(
            text = stringResource(label),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
internal fun Circle(color: Color, modifier: Modifier = Modifier) {
    // The caller's modifier goes first, then the border, which draws its 0.5dp translucent gray
    // outline over the filled circle; size comes last and fixes the dot at 12dp.
    Box(
        modifier = modifier
            .border(0.5.dp, Color.Gray.copy(alpha = 0.7f), CircleShape)
            .background(color, CircleShape)
            .size(12.dp)
    )
}
