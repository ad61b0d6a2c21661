/*
 * Turns a PushEvent into a PushInteractionEvent with no arguments and drops all of the receiver's
 * data.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.push

import com.pelnevan.customer.common.entities.analytics.events.push.PushEvent

fun PushEvent.toPushEvent() = PushInteractionEvent()
