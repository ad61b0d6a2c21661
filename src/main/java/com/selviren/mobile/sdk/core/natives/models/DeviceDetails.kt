/*
 * Holds device environment, OS, OS version and model as nullable strings.
 */
package com.selviren.mobile.sdk.core.natives.models

internal data class DeviceDetails(
    val environment: String?,
    val os: String?,
    val osVersion: String?,
    val model: String?
)
