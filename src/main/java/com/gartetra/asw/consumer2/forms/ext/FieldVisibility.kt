package com.gartetra.asw.consumer2.forms.ext

import com.gartetra.asw.consumer2.forms.models.Field

/**
 * A field is visible when it has no conditions or when any one entry in whenDefined matches the
 * current params.
 */
internal fun Field.isVisible(params: Map<String, Any?>): Boolean {
    /*
     * When defined will be the conditions that must be verified for a field to be visible
     * For instance if I have a field called prova with values val1 and val2 when I set val1 the field aCertainField will be visible
     *
     *         "whenDefined" : [ "prova.val1" ]
     */
    val whenDefined = this.whenDefined
    // A null or empty condition list means the field is always shown.
    if (whenDefined.isNullOrEmpty()) {
        return true
    }

    val valSelected = params[this.name]
    if (whenDefined.contains(name + "." + valSelected)) {
        return true
    }

    // Only the first two dot-separated parts of an entry are used, as field name and value.
    for (i in whenDefined!!) {
        var invert: Boolean
        var (nestedFieldWithValue, value) = i.split(".")
        invert = nestedFieldWithValue.startsWith("!")
        if (invert) {
            nestedFieldWithValue = nestedFieldWithValue.substring(1, nestedFieldWithValue.length)
        }
        val finalValue = params[nestedFieldWithValue]
        if (invert && finalValue != value) return true
        if (!invert && finalValue == value) {
            return true
        }
    }
    return false
}
