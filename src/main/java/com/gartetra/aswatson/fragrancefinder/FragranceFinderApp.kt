package com.gartetra.aswatson.fragrancefinder

import android.content.Context
import java.util.HashMap

/**
 * Each method and localize call defers to fragranceController, so fragranceController must be
 * assigned first.
 */
abstract class FragranceFinderApp {
    abstract fun localize(strToLocalize: String?, listToFilter: HashMap<*, *>?): String

    /**
     * The context the finder's activities attach to; the base context unless a controller
     * overrides it.
     */
    open fun localizedContext(context: Context?): Context? = context

    companion object {
        /**
         * Must be set before any localize call, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fragranceController: FragranceFinderApp

        fun getInstance(): FragranceFinderApp = fragranceController

        fun localize(strToLocalize: String?, listToFilter: HashMap<*, *>?): String {
            return this.fragranceController.localize(strToLocalize, listToFilter)
        }
    }
}
