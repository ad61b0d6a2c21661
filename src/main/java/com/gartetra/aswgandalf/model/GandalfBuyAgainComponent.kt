package com.gartetra.aswgandalf.model

import lb.b

/**
 * Buy again component with an optional button
 */
class GandalfBuyAgainComponent(
     @b("button")
     val button: GandalfButtonComponent? = null
) : GandalfComponent()
