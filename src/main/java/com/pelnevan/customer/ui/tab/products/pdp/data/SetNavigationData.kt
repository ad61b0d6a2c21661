/*
 * Returns a copy of the state that holds the given map, wrapped by mapWrapper, as navigationData.
 */
package com.pelnevan.customer.ui.tab.products.pdp.data

import com.pelnevan.customer.common.domain.datatypes.list.mapWrapper

private fun ProductDetailsUIState.setNavigationData(map: Map<String,Any>) = this.copy(
    navigationData = map.mapWrapper()
)
