/*
 * A view model for a sheet where the user picks a delivery day for one delivery mode, chosen by
 * deliveryModeCode. On creation, and again on Reset, it fetches the delivery modes and finds the
 * matching one. It turns that mode's slot dates into a calendar, marks the cart's current date,
 * and publishes the result as calendarState. Tapping a day writes that date to the cart, refreshes
 * the cart, stores the day as selectedDay and emits SheetEvent.Initial. Screen state sits in one
 * state flow, while one-shot signals go through the events flow.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.day.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.data.purchase.delivery.DeliveryRepository
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.failure
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.data.purchase.cart.commit
import com.pelnevan.customer.common.data.purchase.cart.setDeliveryDate
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.utils.isoFormat
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NamedDayDeliveryViewModel(
    private val deliveryModeCode: String,
    private val cartRepository: CartRepository,
    private val deliveryRepository: DeliveryRepository,
) : ViewModel() {
    private val cartState = MutableStateFlow(NamedDayDeliveryUIState())
    val state = cartState.asStateFlow()

    /**
     * A shared flow with no replay, so an event emitted while nothing collects is not kept for
     * later collectors.
     */
    private val actions = MutableSharedFlow<SheetEvent>()
    val events = actions.asSharedFlow()

    init {
        viewModelScope.launchSafe {
            loadData()
        }
    }

    fun dispatchAction(cartAction: CalendarAction) {
        viewModelScope.launchSafe {
            when (cartAction) {
                CalendarAction.Reset -> loadData()
                is CalendarAction.DayTapped -> setNamedDayDelivery(cartAction.day)
                CalendarAction.Dismiss -> handleEmptyCart()
            }
        }
    }

    private fun buildCalendarStateFromMode(mode: DeliveryMode): CalendarState {
        val cart = cartRepository.cartState.value.dataValue()
        // A slot with no deliveryDate, or with a date the parser returns null for, is dropped.
        // Each kept entry pairs the parsed Calendar with its original string.
        val calendar = mode.availableSlots.orEmpty().mapNotNull { slot ->
            val dateString = slot.deliveryDate ?: return@mapNotNull null
            val parsed = isoFormat.parse(dateString) ?: return@mapNotNull null
            Calendar.getInstance().apply { time = parsed } to dateString
        }

        val selectedDate = cart?.additionalDeliveryInfo?.selectedDeliveryDate
        // When the cart has no selected date, or it does not parse, null is passed on as the
        // selected calendar.
        val selectedDateCalendar = selectedDate?.let {
            isoFormat.parse(it)?.let {
                Calendar.getInstance().apply { time = it }
            }
        }

        return CalendarBuilder.buildCalendar(
            parsedDeliveryDates = calendar,
            calendar = selectedDateCalendar,
        )
    }

    private suspend fun getDeliveryMode(): DeliveryMode {
        // requireNonNullOrThrow throws when no data comes back or no mode code matches. loadData's
        // onError turns that into a screen-level failure.
        val deliveryMethods = deliveryRepository.fetchBySource(DataSource.Loading).requireNonNullOrThrow()
        return deliveryMethods.deliveryModes.firstOrNull { it.code == deliveryModeCode }.requireNonNullOrThrow()
    }

    private suspend fun setNamedDayDelivery(day: CalendarState.Day) = catchSuspend<Unit>(
        {
            // A day without a deliveryId returns early, so the state is left untouched.
            val date = day.deliveryId ?: return@catchSuspend
            cartState.update { it.copy(selectedDay = UiState.Loading()) }
            cartRepository.setDeliveryDate(deliveryModeCode, date).commit()
            // A failed cart refresh is ignored because the date is already committed, so the day
            // is still marked as selected.
            catchSuspendIgnoring {
                cartRepository.fetchCart(DataSource.Success)
            }
            cartState.update { it.copy(selectedDay = success(day)) }
            // The event is emitted only after selectedDay holds success(day).
            actions.emit(SheetEvent.Initial)
        },
        onError = { exception ->
            cartState.update { it.copy(selectedDay = exception.failure()) }
        },
    )

    private suspend fun handleEmptyCart() {
        // Dismissing after the calendar failed to load emits Initial. Otherwise it only clears the
        // selection to Empty.
        if (cartState.value.calendarState.isFailure) {
            actions.emit(SheetEvent.Initial)
        } else {
            cartState.update { it.copy(selectedDay = UiState.Empty) }
        }
    }

    private suspend fun loadData() = catchSuspend<Unit>(
        {
            // Setting Loading first means a Reset shows loading while the modes are fetched again.
            cartState.update { it.copy(calendarState = UiState.Loading()) }
            val periodicData = getDeliveryMode()
            val calendarState = buildCalendarStateFromMode(periodicData)
            cartState.update { it.copy(calendarState = success(calendarState)) }
        },
        onError = { throwable ->
            cartState.update {
                it.copy(
                    calendarState = throwable.failure(
                        presentation = UIError.Presentation.Screen,
                    ),
                )
            }
        },
    )
}
