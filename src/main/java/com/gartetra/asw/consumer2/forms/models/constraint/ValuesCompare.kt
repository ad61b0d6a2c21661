/*
 * Holds the list of key-value entries read from the "entry" JSON key; the list may be null.
 */
package com.gartetra.asw.consumer2.forms.models.constraint

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.utils.GenericKeyValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValuesCompare(
    @SerializedName("entry")
    val entry: List<GenericKeyValueObject>?
) : Parcelable
