/*
 * Parcelable, all-nullable definition of one extra e-gift card input field: name, regex and label.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EGiftCardExtraInputFieldDefinitionDto(
    val name: String?,
    val regex: String?,
    val label: String?,
) : Parcelable
