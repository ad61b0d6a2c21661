package com.pelnevan.customer.common.domain.datatypes.list

import androidx.compose.runtime.Immutable

/**
 * A list handed to composables as one stable value.
 */
@Immutable
data class FeatureList(val items: List<Any>)
