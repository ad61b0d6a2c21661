/*
 * Declares an empty abstract class that cannot be instantiated directly and adds no state or
 * behaviour.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog;

public abstract class FullscreenDialogState {
}
