/*
 * Lists the skin types an OSASkinType can hold, one per profile.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class OSASkinTypeEnum {
    normal,
    dry,
    oily,
    sensitive,
    combination
}
