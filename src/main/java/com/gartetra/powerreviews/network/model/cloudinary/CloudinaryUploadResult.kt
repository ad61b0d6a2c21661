/*
 * Holds the reply to both media uploads: the stored asset's identifiers, size, dimensions, format,
 * URLs and delete token. Every field is nullable with a null default, so a key missing from the
 * JSON leaves it null.
 */
package com.gartetra.powerreviews.network.model.cloudinary

import com.google.gson.annotations.SerializedName

/**
 * error is private, so other classes cannot read it, though the generated equals and toString
 * still use it.
 */
data class CloudinaryUploadResult(
    @SerializedName("error") private val error: CloudinaryModelBase? = null,
    @SerializedName("asset_id") val assetId: String? = null,
    @SerializedName("public_id") val publicId: String? = null,
    @SerializedName("bytes") val bytes: Int? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("resource_type") val resourceType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("secure_url") val secureUrl: String? = null,
    @SerializedName("delete_token") val deleteToken: String? = null
)
