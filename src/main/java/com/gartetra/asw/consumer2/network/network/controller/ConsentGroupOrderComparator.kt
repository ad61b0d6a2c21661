package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.consent.ConsentGrouped

/**
 * A comparator that compares [ConsentGrouped] objects based on the order of their consent template groups.
 */
class ConsentGroupOrderComparator(
    private val comparator: Comparator<Int?>
) : Comparator<ConsentGrouped> {

    /**
     * Compares two [ConsentGrouped] objects based on the order of their consent template groups.
     * @return a negative integer, zero, or a positive integer as the first object is less than,
     * equal to, or greater than the second object.
     */
    override fun compare(o1: ConsentGrouped, o2: ConsentGrouped): Int {
        // A missing group and a group with a null order both compare as null, so the supplied
        // comparator must accept null.
        return comparator.compare(o1.consentTemplateGroup?.order, o2.consentTemplateGroup?.order)
    }
}
