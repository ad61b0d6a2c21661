/*
 * Declares an abstract base class that has no fields, constructors or methods.
 */
package com.selviren.mobile.sdk.intent;

public abstract class DeviceCapsBase {
}
