package com.selviren.mobile.sdk.core.util;

import android.app.Application;

import com.selviren.mobile.sdk.api.ApplicationHolder;
import com.selviren.mobile.sdk.intent.IntentExtensionsKt;

public final class CameraSupport {
    public static final CameraSupport instance = new CameraSupport();

    /** Assumes a camera is present when no application is available to ask. */
    public final boolean hasCamera() {
        Application applicationContext = ApplicationHolder.companion.getCurrentApplication();
        // The "any" camera feature counts front and external cameras too, not only a rear one.
        return applicationContext != null ? IntentExtensionsKt.hasSystemFeature(applicationContext, "android.hardware.camera.any") : true;
    }
}
