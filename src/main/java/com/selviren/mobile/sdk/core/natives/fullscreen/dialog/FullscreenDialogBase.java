/*
 * An empty abstract class with no members, so any subclass gains nothing beyond Object.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog;

public abstract class FullscreenDialogBase {
}
