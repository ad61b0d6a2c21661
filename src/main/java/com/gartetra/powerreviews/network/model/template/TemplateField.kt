/*
 * Describes one review template field as Gson reads it: ids, type strings, whether it is required,
 * texts, a length limit, choices and composite settings. Through fields a field can nest more
 * fields, so a template forms a tree. Every property is nullable with a null default, which gives
 * Gson a no-argument constructor.
 */
package com.gartetra.powerreviews.network.model.template

import com.google.gson.annotations.SerializedName

/**
 * default is the only var and can change after parsing, while the rest need copy(). choices holds
 * whatever types Gson picks for untyped JSON.
 */
data class TemplateField(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("field_type")
    val fieldType: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("required")
    val required: Boolean? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("helper_text")
    val helperText: String? = null,
    @SerializedName("input_type")
    val inputType: String? = null,
    @SerializedName("answer_type")
    val answerType: String? = null,
    @SerializedName("max_length")
    val maxLength: Int? = null,
    @SerializedName("choices")
    val choices: List<Any>? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("composite_type")
    val compositeType: String? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("fields")
    val fields: List<TemplateField>? = null,
    // The field's current answer; the review being written fills it in (NewReviewUiState.getTemplate).
    @SerializedName("default")
    var default: Any? = null
)
