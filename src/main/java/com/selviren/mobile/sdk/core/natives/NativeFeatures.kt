/*
 * Defines compile-time string constants naming native features; each value is a lowercase,
 * hyphen-separated key.
 */
package com.selviren.mobile.sdk.core.natives

object NativeFeatures {

    const val EXPERIMENTS = "experiments"
    const val API_FEATURES = "api-features"
    const val APPLICATION_FOREGROUND = "application-foreground"
    const val SANDBOXED_INTERNAL_BROWSER = "sandboxed-internal-browser"
    const val SDK_VERSION_FIX = "sdk-version-fix"
}
