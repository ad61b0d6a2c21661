/*
 * Pairs a device category code with a name, and has no other fields.
 */
package com.gartetra.socialwall.data.model

data class DeviceCategoryConfig(
    val code: String,
    val name: String
)
