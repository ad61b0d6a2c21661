package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as b

/**
 * Buy again component with an optional button
 */
class GandalfBuyAgainComponent(
     @b("button")
     val button: GandalfButtonComponent? = null
) : GandalfComponent()
