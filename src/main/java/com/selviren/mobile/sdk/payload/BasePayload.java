/*
 * Abstract base class whose only member is an empty public constructor.
 */
package com.selviren.mobile.sdk.payload;

public abstract class BasePayload {

    public BasePayload() {
    }
}
