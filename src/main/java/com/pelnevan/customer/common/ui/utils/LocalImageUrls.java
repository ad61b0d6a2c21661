/*
 * Offers a base-URL getter that always throws IllegalStateException and never returns a value.
 */
package com.pelnevan.customer.common.ui.utils;

public abstract class LocalImageUrls {

    public static final String getLocalImageBaseUrl() {
        throw new IllegalStateException("LocalImageBaseUrl not provided".toString());
    }
}
