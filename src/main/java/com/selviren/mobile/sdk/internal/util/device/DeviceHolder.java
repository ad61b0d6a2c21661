/*
 * Exposes a shared instance field and declares no other members at all.
 */
package com.selviren.mobile.sdk.internal.util.device;

public final class DeviceHolder {
    public static final DeviceHolder instance = new DeviceHolder();
}
