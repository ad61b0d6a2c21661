/*
 * Extension functions that let any object log under its own class name. Each level forwards to the
 * shared Logging facade with the receiver as the default source. formatMessage builds the text
 * that Logger prints, prefixed with that source's simple class name.
 */
package com.selviren.mobile.sdk.logging

internal fun Any.formatMessage(message: String): String = "${this::class.java.simpleName}: $message"

/**
 * from can be set to log on behalf of another object; Logger uses it only for the class-name
 * prefix.
 */
internal fun Any.debug(
    message: String,
    throwable: Throwable? = null,
    from: Any = this
) {
    Logging.debug(from, message, throwable)
}

internal fun Any.error(
    message: String,
    throwable: Throwable? = null,
    from: Any = this
) {
    Logging.error(from, message, throwable)
}

internal fun Any.info(
    message: String,
    throwable: Throwable? = null,
    from: Any = this
) {
    Logging.info(from, message, throwable)
}

internal fun Any.verbose(
    message: String,
    throwable: Throwable? = null,
    from: Any = this
) {
    Logging.verbose(from, message, throwable)
}

internal fun Any.warning(
    message: String,
    throwable: Throwable? = null,
    from: Any = this
) {
    Logging.warning(from, message, throwable)
}
