/*
 * Lists the input kinds a form field can declare, matched by Gson from the field-type string in
 * the JSON.
 */
package com.gartetra.asw.consumer2.forms.models.constraint

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName value repeats the constant's name, so renaming a constant in code keeps the
 * JSON string it reads. Gson's enum handling turns a string matching no constant into null.
 */
enum class FieldType {
    @SerializedName("CHECKBOX")
    CHECKBOX,
    @SerializedName("DATE")
    DATE,
    @SerializedName("FILE")
    FILE,
    @SerializedName("FORM")
    FORM,
    @SerializedName("HIDDEN")
    HIDDEN,
    @SerializedName("LOYALTY_CARD")
    LOYALTY_CARD,
    @SerializedName("MULTIVALUE_TOGGLER")
    MULTIVALUE_TOGGLER,
    @SerializedName("NUMBER")
    NUMBER,
    @SerializedName("PASSWORD")
    PASSWORD,
    @SerializedName("PIN_CODE")
    PIN_CODE,
    @SerializedName("RADIO")
    RADIO,
    @SerializedName("SELECT")
    SELECT,
    @SerializedName("TEXT")
    TEXT,
    @SerializedName("TEXT_AREA")
    TEXT_AREA,
    @SerializedName("TOGGLER")
    TOGGLER,
    @SerializedName("RATING")
    RATING,
    @SerializedName("PHONE_NUMBER")
    PHONE_NUMBER,
    @SerializedName("CALENDAR")
    CALENDAR
}
