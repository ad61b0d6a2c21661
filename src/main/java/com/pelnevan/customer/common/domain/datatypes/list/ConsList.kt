/*
 * Holds a list that always has at least one element, as a head plus its rest.
 */
package com.pelnevan.customer.common.domain.datatypes.list

class ConsList<T>(val head: T, tail: List<T>) {
    val elements = listOf(head) + tail
}
