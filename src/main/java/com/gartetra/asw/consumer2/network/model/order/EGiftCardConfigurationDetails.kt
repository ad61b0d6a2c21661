/*
 * Parcelable, all-nullable e-gift card settings: a name, a length, regex strings and extra input
 * field definitions.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EGiftCardConfigurationDetails(
    val name: String?,
    val length: Int?,
    val regexes: List<String>?,
    val extraInputFields: List<EGiftCardExtraInputFieldDefinitionDto>?,
) : Parcelable
