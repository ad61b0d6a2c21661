/*
 * Describes a product removed from the cart by its code and title. Both fields default to null and
 * are read under the keys "code" and "title". @Parcelize generates the Parcelable code, so the
 * object can be passed between Android components.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

@Parcelize
data class RemovedProducts(
    @b("code")
    val code: String? = null,

    @b("title")
    val title: String? = null,
) : Parcelable
