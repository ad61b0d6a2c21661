/*
 * Wraps a one-shot UI event so each handler id receives it at most once. consume records the id
 * and returns ToHandle on its first call for that id, and Handled on every later call with the
 * same id. unwrapEvent applies this to a Flow, and mapNotNull drops both repeats and null
 * payloads.
 */
package com.pelnevan.customer.common.domain.datatypes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

fun <T : Any> wrapEvent(event: T?): UIEvent<T> {
    return UIEvent(event)
}

fun <T> Flow<UIEvent<T>>.unwrapEvent(handlerId: String): Flow<T> = mapNotNull {
    it.consume(handlerId).valueOrNull()
}

open class UIEvent<T : Any?>(val event: T?) {
    /**
     * Ids that have already received the event. It grows by one for each new id and is checked by
     * a linear search.
     */
    private var handlerIds = emptyList<String>()
    private var handling: HandleState<T?> = HandleState.ToHandle(event)

    // Hands the event out once per handler id; a repeated id gets Handled.
    @Suppress("UNCHECKED_CAST")
    fun consume(handlerId: String): HandleState<T?> {
        var result: HandleState<T?>

        if (handling is HandleState.ToHandle<*>) {
            val handledId = handlerIds.find { handlerId == it}
            if (handledId == null) {
                handlerIds = handlerIds + handlerId
                result = (handling as HandleState.ToHandle<T?>)
            } else {
                result = HandleState.Handled<T?>()
            }
        } else {
            result = (handling as HandleState.Handled<T?>)
        }
        return result
    }
}
