package com.gartetra.aswatson.fragrancefinder

import java.util.HashMap

/**
 * Each method and localize call defers to fragranceController, so fragranceController must be
 * assigned first.
 */
abstract class FragranceFinderApp {
    abstract fun localize(strToLocalize: String?, listToFilter: HashMap<*, *>?): String

    companion object {
        /**
         * Must be set before any localize call, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fragranceController: FragranceFinderApp
        fun localize(strToLocalize: String?, listToFilter: HashMap<*, *>?): String {
            return this.fragranceController.localize(strToLocalize, listToFilter)
        }
    }
}
