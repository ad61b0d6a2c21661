/*
 * Wraps a list of Any, or an empty one, in a FeatureList.
 */
package com.pelnevan.customer.common.domain.datatypes.list

fun emptyListWrapper() = emptyList<Any>().listWrapper()

fun List<Any>.listWrapper() = FeatureList(this)
