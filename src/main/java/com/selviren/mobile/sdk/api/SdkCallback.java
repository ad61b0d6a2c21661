package com.selviren.mobile.sdk.api;

/**
 * Marker interface for callbacks.
 */
public interface SdkCallback {
}
