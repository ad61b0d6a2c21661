/*
 * Builds Facet and Value fixtures as MockData extensions, so tests and previews can get a filter
 * facet with defaults and override only the fields they need. createFacet maps its parameter names
 * onto differently named Facet fields, such as queries to query and prefix to prefixUnit. Both
 * createPriceFacet and createFacet's default values list fill their values through createValue.
 */
package com.pelnevan.customer.common.entities.product.mock

import com.gartetra.asw.consumer2.network.model.product.Facet
import com.gartetra.asw.consumer2.network.model.product.Query
import com.gartetra.asw.consumer2.network.model.product.Value
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Sets name and code explicitly, so they do not come from the number-based defaults in
 * createFacet; the facet holds one default value and is disabled.
 */
fun MockData.createPriceFacet(): Facet {
    return createFacet(
        number = 9,
        name = "price",
        code = "price",
        values = listOf(createValue()),
        isDisabled = true,
        prefix = "90",
        suffix = "20",
        tooltip = "20",
        hint = "90"
    )
}

/**
 * The name and code defaults are built from number, so number 1 gives "facet 1" and "facet-1", and
 * a null number gives "facet null" and "facet-null". The values default is five equal entries from
 * createValue.
 */
fun MockData.createFacet(
    number: Int? = 1,
    isCollapsed: Boolean = false,
    isHidden: Boolean = false,
    name: String? = "facet $number",
    code: String? = "facet-$number",
    queries: List<Query>? = null,
    values: List<Value> = List(5) { createValue() },
    isVisible: Boolean = true,
    isDisabled: Boolean = false,
    prefix: String? = null,
    suffix: String? = null,
    tooltip: String? = null,
    hint: String? = null,
    isRange: Boolean = false,
    isEnabled: Boolean = true
): Facet {
    return Facet(
        collapsed = isCollapsed,
        hidden = isHidden,
        name = name,
        code = code,
        number = number,
        query = queries,
        values = values,
        isVisible = isVisible,
        isDisabled = isDisabled,
        prefixUnit = prefix,
        suffixUnit = suffix,
        tooltip = tooltip,
        hint = hint,
        isRange = isRange,
        isEnabled = isEnabled
    )
}

/**
 * The name default is derived from code, so the default code "0" gives "value 0".
 */
fun MockData.createValue(
    code: String = "0",
    name: String? = "value $code",
    isSelected: Boolean = false,
    count: Int = 2,
    query: Query? = null,
    imagePrefix: String? = null,
): Value {
    // The code argument is stored in the Value's prefix field.
    return Value(
        prefix = code,
        name = name,
        impagePrefix = imagePrefix,
        isSelected = isSelected,
        count = count,
        query = query
    )
}
