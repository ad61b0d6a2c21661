/*
 * Declares an abstract class with no fields or methods of its own.
 */
package com.selviren.mobile.sdk.payloads;

public abstract class SdkEventPayload {
}
