// Stand-in for the payments SDK's logging level (the SDK is outside code that no registry serves).
package com.selviren.mobile.sdk.api

/**
 * How much the payment view logs: [Verbose] logs each step of the payment flow.
 */
enum class KlarnaLoggingLevel {
    Off,
    Verbose
}
