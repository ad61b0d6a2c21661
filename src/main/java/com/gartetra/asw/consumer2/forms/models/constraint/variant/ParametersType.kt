package com.gartetra.asw.consumer2.forms.models.constraint.variant

// Enum class for parameters with specific values
enum class ParametersType(val type: String) {
    /**
     * Strings mirror the Parameters property names read by the constraints.
     */
    FIELD_COMPARE("fieldCompare"),
    FLAGS("flags"),
    MAX("max"),
    MIN("min"),
    MIN_DATE("minDate"),
    VALUES_COMPARE("valuesCompare"),
    REGEX("regex")
}
