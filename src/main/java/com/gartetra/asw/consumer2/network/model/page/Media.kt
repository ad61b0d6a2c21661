/*
 * Wraps a single media URL read from JSON, and is Parcelable so it can be passed between Android
 * components.
 */
package com.gartetra.asw.consumer2.network.model.page

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Media(
    @SerializedName("url")
    val url: String
) : Parcelable
