/*
 * Lists the skin concerns and maps their wire strings to constants, both through Gson and by hand.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

import com.google.gson.annotations.SerializedName as b

enum class FOFSkinConcernEnum {
    /**
     * Gson reads and writes darkcircles as "dark circles", and the other constants use their
     * names.
     */
    pores, acne, wrinkles, redness, @b("dark circles") darkcircles, spots;

    companion object {
        /**
         * This must match the annotation: "dark circles" maps to darkcircles, while "darkcircles",
         * any other string or null gives null.
         */
        fun getFOFSkinConcernFromValue(value: String?): FOFSkinConcernEnum? {
            return when (value) {
                "wrinkles" -> wrinkles
                "acne" -> acne
                "pores" -> pores
                "spots" -> spots
                "redness" -> redness
                "dark circles" -> darkcircles
                else -> null
            }
        }
    }
}
