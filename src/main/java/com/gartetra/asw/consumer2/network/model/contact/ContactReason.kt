/*
 * Holds one contact reason read from JSON by Gson, and is Parcelable so it can be nested in
 * ContactReasonsResponse or put in a Bundle.
 */
package com.gartetra.asw.consumer2.network.model.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

@Parcelize
data class ContactReason(
    @field:b("code")
    val code: String? = null,
    @field:b("isReturn")
    val isReturn: Boolean? = null,
    @field:b("label")
    val label: String? = null
) : Parcelable
