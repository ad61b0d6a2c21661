/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.pelnevan.customer.common.ui.composables.app;

public abstract class AppComposableHelper {
}
