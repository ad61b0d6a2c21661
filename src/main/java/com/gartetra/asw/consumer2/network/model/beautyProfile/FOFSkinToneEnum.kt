/*
 * Lists the skin tones, each serialized by Gson as a digit string, with a hand-written lookup for
 * the same digits.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

import com.google.gson.annotations.SerializedName as b

enum class FOFSkinToneEnum {
    /**
     * The declaration order differs from the digit order, so a constant's ordinal does not equal
     * its serialized number; deep has ordinal 0 but serializes as "5".
     */
    @b("5")
    deep,

    @b("1")
    fair,

    @b("2")
    light,

    @b("3")
    medium,

    @b("4")
    tan;

    companion object {
        /**
         * Maps the same digit strings as the annotations, so "3" gives medium, and any other
         * string, including null, gives null.
         */
        fun getFOFSkinToneFromValue(value: String?): FOFSkinToneEnum? {
            return when (value) {
                "5" -> deep
                "1" -> fair
                "2" -> light
                "3" -> medium
                "4" -> tan
                else -> null
            }
        }
    }
}
