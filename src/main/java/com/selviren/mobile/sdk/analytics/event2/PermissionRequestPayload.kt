/*
 * Describes a permission request as an SDK payload under the component name "permissions". It
 * turns the requested, granted and denied collections into comma-joined strings. equals and
 * hashCode compare the collections themselves, not the joined text.
 */
package com.selviren.mobile.sdk.analytics.event2

import com.selviren.mobile.sdk.payload.SdkPayload

class PermissionRequestPayload(
    val permissionsRequested: Collection<String>,
    val permissionsGranted: Collection<String>?,
    val permissionsDenied: Collection<String>?,
) : SdkPayload {
    override val componentName: String = "permissions"

    /**
     * The map is rebuilt on every access. For example, requested [CAMERA, LOCATION] with granted
     * null gives "CAMERA,LOCATION" and a null granted entry. An empty collection gives an empty
     * string.
     */
    override val parameters: Map<String, String?>
        get() {
            return mapOf<String, String?>(
                "permissionsRequested" to permissionsRequested.joinToString(","),
                "permissionsGranted" to permissionsGranted?.joinToString(","),
                "permissionsDenied" to permissionsDenied?.joinToString(",")
            )
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionRequestPayload) return false
        // Collection equality depends on the concrete types. A List and a Set holding the same
        // items are not equal, so such payloads compare unequal.
        if (permissionsRequested != other.permissionsRequested) return false
        if (permissionsGranted != other.permissionsGranted) return false
        if (permissionsDenied != other.permissionsDenied) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permissionsRequested.hashCode()
        result = 31 * result + (permissionsGranted?.hashCode() ?: 0)
        result = 31 * result + (permissionsDenied?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PermissionRequestPayload(permissionsRequested=$permissionsRequested" +
            ", permissionsGranted=$permissionsGranted, permissionsDenied=$permissionsDenied)"
    }
}
