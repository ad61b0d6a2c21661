/*
 * Declares an empty abstract class with no fields or methods; subclasses inherit only Object's
 * members.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog;

public abstract class FullscreenDialogAction {
}
