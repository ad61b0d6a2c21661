/*
 * Holds a private tag string for the fullscreen dialog.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen

internal object FullscreenDialogTag {
    private val TAG = "MovingFullscreenDialogKlarnaInAppSDK"
}
