/*
 * Declares an empty abstract class; subclasses inherit only Object's behaviour.
 */
package com.selviren.mobile.sdk.intent;

public abstract class DeviceInfoBase {
}
