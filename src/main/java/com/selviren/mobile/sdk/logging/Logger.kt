package com.selviren.mobile.sdk.logging

import android.util.Log
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.core.io.configuration.AccessLevel

/**
 * Class responsible for logging SDK traffic.
 *
 * @property logModifier: The category to which logs should belong.
 * @property accessLevel: Log message visibility.
 * @property loggingLevel: Logging level.
 */
class Logger {

    /**
     * The companion has no members and only gives the class a named companion object.
     */
    companion object LoggerCompanion

    /**
     * Starts at SDK. setLoggingLevel compares its argument against this category by enum ordinal.
     */
    private var logModifier: LogCategory = LogCategory.SDK
    /**
     * Public to read but set only through setLoggingLevel, so every change goes through the
     * category check.
     */
    var loggingLevel: KlarnaLoggingLevel = KlarnaLoggingLevel.getDefault()
        private set
    /**
     * Appears only in the returned entry string and never in what is written to the Android log.
     */
    private var accessLevel: AccessLevel = AccessLevel.Private

    /**
     * Logs a debug message if the app is debuggable and the level is verbose.
     * Returns the log entry, or an empty string if nothing was logged.
     */
    fun debug(from: Any, message: String, throwable: Throwable?): String {
        // Debug, info and verbose output need both a debuggable app and the Verbose level. Any
        // other level suppresses them, even in debug builds.
        return if (DebugManager.isAppDebuggable() && loggingLevel == KlarnaLoggingLevel.Verbose) {
            if (throwable != null) {
                // Every level logs under the tag "KlarnaMobileSDK", with the caller's class name
                // in front of the message.
                Log.d("KlarnaMobileSDK", from.formatMessage(message), throwable)
            } else {
                Log.d("KlarnaMobileSDK", from.formatMessage(message))
            }
            "debug, ${accessLevel.name}, $message"
        } else {
            ""
        }
    }

    /**
     * Logs an info message if the app is debuggable and the level is verbose.
     * Returns the log entry, or an empty string if nothing was logged.
     */
    fun info(from: Any, message: String, throwable: Throwable?): String {
        return if (DebugManager.isAppDebuggable() && loggingLevel == KlarnaLoggingLevel.Verbose) {
            if (throwable != null) {
                Log.i("KlarnaMobileSDK", from.formatMessage(message), throwable)
            } else {
                Log.i("KlarnaMobileSDK", from.formatMessage(message))
            }
            "info, ${accessLevel.name}, $message"
        } else {
            ""
        }
    }

    /**
     * Logs a warning unless logging is off.
     * Returns the log entry, or an empty string if nothing was logged.
     */
    fun warning(from: Any, message: String, throwable: Throwable?): String {
        // Warnings and errors have no debuggable check, so they are written in release builds too
        // at every level except Off.
        return if (loggingLevel != KlarnaLoggingLevel.Off) {
            if (throwable != null) {
                Log.w("KlarnaMobileSDK", from.formatMessage(message), throwable)
            } else {
                Log.w("KlarnaMobileSDK", from.formatMessage(message))
            }
            "warning, ${accessLevel.name}, $message"
        } else {
            ""
        }
    }

    /**
     * Logs an error unless logging is off.
     * Returns the log entry, or an empty string if nothing was logged.
     */
    fun error(from: Any, message: String, throwable: Throwable?): String {
        return if (loggingLevel != KlarnaLoggingLevel.Off) {
            if (throwable != null) {
                Log.e("KlarnaMobileSDK", from.formatMessage(message), throwable)
            } else {
                Log.e("KlarnaMobileSDK", from.formatMessage(message))
            }
            "error, ${accessLevel.name}, $message"
        } else {
            ""
        }
    }

    /**
     * Logs a verbose message if the app is debuggable and the level is verbose.
     * Returns the log entry, or an empty string if nothing was logged.
     */
    fun verbose(from: Any, message: String, throwable: Throwable?): String {
        return if (DebugManager.isAppDebuggable() && loggingLevel == KlarnaLoggingLevel.Verbose) {
            if (throwable != null) {
                Log.v("KlarnaMobileSDK", from.formatMessage(message), throwable)
            } else {
                Log.v("KlarnaMobileSDK", from.formatMessage(message))
            }
            "verbose, ${accessLevel.name}, $message"
        } else {
            ""
        }
    }

    /**
     * Applies the level only if the modifier's category is not below the current one.
     */
    fun setLoggingLevel(loggingLevel: KlarnaLoggingLevel, modifier: LogCategory) {
        // With >=, a category can overwrite its own level. A call with a lower-ordinal category is
        // ignored once a higher one has set the level, and nothing reports that it was ignored.
        if (modifier.ordinal >= this.logModifier.ordinal) {
            this.logModifier = modifier
            this.loggingLevel = loggingLevel
        }
    }

    /**
     * There is no ordering rule here: the last call wins.
     */
    fun setAccessLevel(accessLevel: AccessLevel) {
        this.accessLevel = accessLevel
    }
}
