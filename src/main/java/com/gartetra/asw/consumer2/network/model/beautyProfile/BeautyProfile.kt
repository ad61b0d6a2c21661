/*
 * Generic name-value profile entry whose value is untyped and nullable; multi and active are
 * optional.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

import com.gartetra.asw.consumer2.network.model.ExcludeSerialize

data class BeautyProfile(
    val name: String,
    val value: Any?,
    @field:ExcludeSerialize
    val multi: Boolean?,
    val active: Boolean? = null,
)
