/*
 * Builds ConsList values from a head and a tail, and splits a list back into its head and rest.
 */
package com.pelnevan.customer.common.domain.datatypes.list

fun <T> cons(head: T, list: List<T> = emptyList<T>()) = ConsList(head, list)

fun <T> consAll(head: T, vararg other: T) = ConsList(head, other.toList())

fun <T> unconsOrNull(list: List<T>): ConsList<T>? {
    val head = list.firstOrNull()
    // A list whose first element is null is treated like an empty one, so the result is null.
    return if (head != null) {
        // The tail comes from a copy with its first element removed, so the caller's list is left
        // unchanged.
        val tail = list.toMutableList()
        tail.removeAt(0)
        ConsList<T>(head, tail)
    } else null
}

fun <T> List<T>.uncons() = unconsOrNull(this)
