/*
 * Carries one answered template field: identifiers, label, type, the chosen value and, for
 * composite fields, their type and data.
 */
package com.gartetra.powerreviews.network.model.template

import com.google.gson.annotations.SerializedName

/**
 * The property values maps to the JSON key choices. value is Any?, so Gson serializes it by its
 * runtime type.
 */
data class RequestTemplateField(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("value")
    val value: Any? = null,
    @SerializedName("field_type")
    val fieldType: String? = null,
    @SerializedName("choices")
    val values: List<Any>? = null,
    @SerializedName("composite_type")
    val compositeType: String? = null,
    @SerializedName("composite_data")
    val compositeData: CompositeData? = null
)
