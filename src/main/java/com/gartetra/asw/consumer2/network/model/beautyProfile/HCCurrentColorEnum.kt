/*
 * Lists the current hair colours that an HCCurrentColor can hold, with a lookup from text to
 * constant.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class HCCurrentColorEnum {
    black,
    brunette,
    light_brown,
    natural_redhead,
    blonde,
    light_blonde,
    platinum,
    gray;

    companion object {
        /**
         * Each accepted string equals a constant's name, but unlike valueOf this returns null
         * instead of throwing on null or unknown text. For example "gray" gives gray, while "grey"
         * gives null.
         */
        fun getHCCurrentColorFromValue(value: String?): HCCurrentColorEnum? {
            return when (value) {
                "blonde" -> blonde
                "gray" -> gray
                "natural_redhead" -> natural_redhead
                "black" -> black
                "brunette" -> brunette
                "light_blonde" -> light_blonde
                "platinum" -> platinum
                "light_brown" -> light_brown
                else -> null
            }
        }
    }
}
