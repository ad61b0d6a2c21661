package com.gartetra.aswgandalf.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

/**
 * Image object
 */
@Parcelize
data class GandalfCMSImageComponent(
        @b("media")
        val media: GandalfImage?
) : GandalfComponent(), Parcelable
