// Stand-in for the payments SDK's error type (the SDK is outside code that no registry serves).
package com.selviren.mobile.sdk.api.payments

/**
 * An error of the payment view, reported through [a.b].
 */
class b(val message: String)
