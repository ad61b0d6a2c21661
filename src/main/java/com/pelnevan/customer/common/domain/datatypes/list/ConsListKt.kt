package com.pelnevan.customer.common.domain.datatypes.list

fun cons(head: Any?, list: List<Any?> = emptyList<Any?>()) = ConsList(head, list)

fun consAll(head: Any?, vararg other: Any?) = ConsList(head, other.toList())

/**
 * Returns null both for an empty list and for a list whose first element is null.
 */
fun unconsOrNull(list: List<Any?>): ConsList? {
    val head = list.firstOrNull()
    return if (head != null) {
        // The head is removed from a copy, so the caller's list is left unchanged.
        val tail = list.toMutableList()
        tail.removeAt(0)
        ConsList(head, tail)
    } else null
}

fun List<Any?>.uncons() = unconsOrNull(this)
