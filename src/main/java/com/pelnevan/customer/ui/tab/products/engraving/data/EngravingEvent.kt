/*
 * Lists the events the engraving sheet can raise: wrapped form actions, plus dismiss, confirm and
 * cancel signals.
 */
package com.pelnevan.customer.ui.tab.products.engraving.data

import com.pelnevan.customer.common.ui.forms.action.FormAction

sealed class EngravingEvent {
    data class HandleFormAction(
        val formAction: FormAction
    ) : EngravingEvent()

    object Dismissed : EngravingEvent()
    object Confirmed : EngravingEvent()
    object Cancelled : EngravingEvent()
}
