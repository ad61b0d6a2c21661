/*
 * Carries one nullable link string that Gson fills from the urlLink key.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as b

data class GandalfDotVuComponent(
    @field:b("urlLink") val urlLink: String?
) : GandalfComponent()
