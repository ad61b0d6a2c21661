/*
 * Parcelable payment session with four strings that Gson maps to same-named JSON keys through
 * SerializedName, imported as ApiValue; each defaults to null.
 */
package com.gartetra.asw.consumer2.network.model.order.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as ApiValue

@Parcelize
data class PaymentSession(
    @field:ApiValue("checkoutId") val checkoutId: String? = null,
    @field:ApiValue("returnUrl") val returnUrl: String? = null,
    @field:ApiValue("sessionData") val sessionData: String? = null,
    @field:ApiValue("transactionId") val transactionId: String? = null,
): Parcelable
