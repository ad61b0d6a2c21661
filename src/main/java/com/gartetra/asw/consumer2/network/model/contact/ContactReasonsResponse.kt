/*
 * Wraps the JSON "reasons" array, and Parcelize can write this list only because each
 * ContactReason is Parcelable too.
 */
package com.gartetra.asw.consumer2.network.model.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

@Parcelize
data class ContactReasonsResponse(
    @field:b("reasons")
    val reasons: List<ContactReason>? = null
) : Parcelable
