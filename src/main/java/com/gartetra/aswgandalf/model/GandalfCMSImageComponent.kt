package com.gartetra.aswgandalf.model

import kotlinx.parcelize.Parcelize
import lb.b

/**
 * Image object
 */
@Parcelize
data class GandalfCMSImageComponent(
        @b("media")
        val media: GandalfImage?
) : GandalfComponent()
