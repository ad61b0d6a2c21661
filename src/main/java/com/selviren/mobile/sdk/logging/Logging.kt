/*
 * A static facade over one Logger held in the companion, so every caller shares the same logging
 * level and access level. Each method delegates directly to the Logger and returns its entry
 * string, which is empty when the level filtered the message out.
 */
package com.selviren.mobile.sdk.logging

import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.core.io.configuration.AccessLevel

/**
 * Helper class used for facilitating the Logger class.
 */
class Logging {
    companion object LoggingHelper {

        /**
         * This is the single shared instance, so setLoggingLevel and setAccessLevel change
         * filtering for every caller at once.
         */
        private val logger: Logger =
            Logger()

        fun getLoggingLevel(): KlarnaLoggingLevel {
            return logger.loggingLevel
        }

        @JvmStatic
        fun errorMessage(from: Any, message: String): String {
            return error(from, message)
        }

        fun debug(from: Any, message: String, throwable: Throwable? = null): String {
            return logger.debug(from, message, throwable)
        }

        /**
         * Logger applies the level only when modifier's ordinal is at least the stored category's
         * ordinal, so a lower category cannot override a level set by a higher one.
         */
        fun setLoggingLevel(loggingLevel: KlarnaLoggingLevel, modifier: LogCategory) {
            logger.setLoggingLevel(loggingLevel, modifier)
        }

        fun setAccessLevel(accessLevel: AccessLevel) {
            logger.setAccessLevel(accessLevel)
        }

        fun error(from: Any, message: String, throwable: Throwable? = null): String {
            return logger.error(from, message, throwable)
        }

        fun info(from: Any, message: String, throwable: Throwable?): String {
            return logger.info(from, message, throwable)
        }

        fun verbose(from: Any, message: String, throwable: Throwable?): String {
            return logger.verbose(from, message, throwable)
        }

        fun warning(from: Any, message: String, throwable: Throwable?): String {
            return logger.warning(from, message, throwable)
        }
    }
}
