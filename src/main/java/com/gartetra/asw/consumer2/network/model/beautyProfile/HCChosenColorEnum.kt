/*
 * Lists the chosen hair colours and turns text back into a constant through the companion lookup.
 * Each constant's text matches its name, except darkPink, whose text form is "dark pink".
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

import com.google.gson.annotations.SerializedName as b

enum class HCChosenColorEnum {
    black,
    dark_brown,
    light_brown,
    warm_blonde,
    light_blonde,
    platinum_blonde,
    mahogany,
    coppery,
    red,
    grey,
    golden_rose,
    /**
     * The annotation gives this constant the text form "dark pink", and the lookup below accepts
     * only that text. So "darkPink" gives null.
     */
    @b("dark pink") darkPink,
    blue,
    viola;

    companion object {
        /**
         * Matches the exact text of each of the 14 constants. A null or unknown value gives null
         * rather than throwing; for example "grey" gives grey and "Grey" gives null.
         */
        fun getHCChosenColorFromValue(value: String?): HCChosenColorEnum? {
            return when (value) {
                "dark pink" -> darkPink
                "golden_rose" -> golden_rose
                "dark_brown" -> dark_brown
                "platinum_blonde" -> platinum_blonde
                "mahogany" -> mahogany
                "red" -> red
                "blue" -> blue
                "grey" -> grey
                "black" -> black
                "viola" -> viola
                "light_blonde" -> light_blonde
                "coppery" -> coppery
                "warm_blonde" -> warm_blonde
                "light_brown" -> light_brown
                else -> null
            }
        }
    }
}
