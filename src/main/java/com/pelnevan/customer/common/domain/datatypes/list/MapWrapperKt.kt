/*
 * Wraps a map with Any keys and values in a NavigationSectionList.
 */
package com.pelnevan.customer.common.domain.datatypes.list

fun Map<Any, Any>.mapWrapper() = NavigationSectionList(this)
