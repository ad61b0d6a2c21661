/*
 * Holds the reply to deleteByToken: a result string, an error object, or both null.
 */
package com.gartetra.powerreviews.network.model.cloudinary

import com.google.gson.annotations.SerializedName

data class CloudinaryDeleteResult(
    @SerializedName("result") val result: String? = null,
    @SerializedName("error") val error: CloudinaryModelBase? = null
)
