package com.pelnevan.customer.ui.tab.products.pdp.data

import androidx.annotation.Keep
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.utils.UiText

/**
 * Product information entry backed by a map.
 * type: Type of product information.
 * key: Optional key of the information.
 * keys: Optional list of keys.
 */
@Keep
class ProductDescriptionInfo(map: Map<String, Any?>) {
    /**
     * This always stores all three entries, even when their values are null, so the delegated
     * reads cannot fail.
     */
    constructor(type: String, key: String? = null, keys: List<String>? = null) : this(
        mapOf(
            "type" to type,
            "key" to key,
            "keys" to keys
        )
    )

    /**
     * Map delegation throws if the "type" or "key" entry is missing, or if its value is not a
     * String.
     */
    val type: String? by map
    val key: String? by map

    companion object {
        /** Title texts by information key. */
        val titleL10nMap: Map<String, UiText.Resource> = mapOf(
            "informativeText1" to UiText.Resource(resId = ResourceIds.informativeText1Title),
            "informativeText2" to UiText.Resource(resId = ResourceIds.informativeText2Title),
            "informativeText3" to UiText.Resource(resId = ResourceIds.informativeText3Title),
            "launchYear" to UiText.Resource(resId = ResourceIds.launchYearTitle),
        )

        /**
         * The result has one "title" entry per map key, in insertion order. Four keys give four
         * entries, starting with "informativeText1".
         */
        fun toTitleList(): FeatureList = titleL10nMap.map {
            ProductDescriptionInfo("title", it.key)
        }.listWrapper()
    }
}
