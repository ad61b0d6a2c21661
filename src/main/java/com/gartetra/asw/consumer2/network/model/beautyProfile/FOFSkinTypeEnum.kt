/*
 * Lists the skin types, with no serialized-name overrides and no lookup helper.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class FOFSkinTypeEnum {
    oily, combination, dry, sensitive
}
