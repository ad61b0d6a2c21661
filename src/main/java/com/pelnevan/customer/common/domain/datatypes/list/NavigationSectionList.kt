package com.pelnevan.customer.common.domain.datatypes.list

import androidx.compose.runtime.Immutable

/**
 * A map handed to composables as one stable value.
 */
@Immutable
data class NavigationSectionList(val items: Map<Any, Any>)
