/*
 * Exposes an error value and reports whether an error is present.
 */
package com.pelnevan.customer.common.utils;

public interface ErrorStatus {
    UiError getError();

    boolean hasError();
}
