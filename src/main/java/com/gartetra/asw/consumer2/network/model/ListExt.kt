/*
 * Adds two orderings for lists of VariantMatrix. Each returns a new sorted list and compares
 * entries by their variantValueCategory name.
 */
package com.gartetra.asw.consumer2.network.model

import com.gartetra.asw.consumer2.network.model.product.VariantMatrix

fun List<VariantMatrix>.sortByName(): List<VariantMatrix> {
    // Compares only the letters of each name, so "Blue 2" sorts as "Blue". A missing name counts
    // as null, which compareValues places before any string.
    return sortedWith(kotlin.Comparator { o1, o2 ->
        val v1 = o1.variantValueCategory?.name?.filter { it.isLetter() }
        val v2 = o2.variantValueCategory?.name?.filter { it.isLetter() }
        compareValues(v1, v2)
    })
}

fun List<VariantMatrix>.sortBySizeOrColorCode(): List<VariantMatrix> {
    // Compares the digits of each name as a whole number, so "Size 10" gives 10 and sorts after
    // "Size 9". Names without digits parse to null and come first.
    return sortedWith(kotlin.Comparator { o1, o2 ->
        val v1 = o1.variantValueCategory?.name?.filter { it.isDigit() }?.toBigIntegerOrNull()
        val v2 = o2.variantValueCategory?.name?.filter { it.isDigit() }?.toBigIntegerOrNull()
        compareValues(v1, v2)
    })
}
