package com.pelnevan.customer.common.domain.datatypes.list

class ConsList(val head: Any?, tail: List<Any?>) {
    /**
     * elements always starts with head, even a null head, followed by tail in order.
     */
    val elements = listOf(head) + tail
}
