/*
 * Holds a Gson-parsed title paragraph and text colour; both default to null, so Kotlin callers may
 * omit either.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class GandalfTitleComponent(
    @ApiValueAnnotation("paragraph")
    val paragraph: String? = null,
    @ApiValueAnnotation("colorText")
    val colorText: String? = null,
) : GandalfComponent()
