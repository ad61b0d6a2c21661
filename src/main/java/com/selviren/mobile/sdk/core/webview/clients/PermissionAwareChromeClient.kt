/*
 * Bridges WebView permission prompts to Android runtime permissions. onPermissionRequest maps the
 * requested web resources to Android permissions and asks the permissionsController for them.
 * PermissionResultListener then grants or denies the original web request when the result arrives.
 */
package com.selviren.mobile.sdk.core.webview.clients

import android.Manifest
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionResultCallback
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Base class for handling permissions requests from the WebView.
 */
internal abstract class PermissionAwareChromeClient(parentComponent: SdkComponent?) : WebChromeClient(), SdkComponent {
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * The [PermissionRequest.getResources] gives the requested resources, these need to be transformed to Android permissions.
     */
    fun getRequiredAndroidPermissions(request: PermissionRequest?): Collection<String> {
        // Video capture maps to CAMERA and audio capture to RECORD_AUDIO. Other resources add
        // nothing, and a null request yields an empty list. For example, a request for both
        // resources gives [CAMERA, RECORD_AUDIO].
        val requestsCameraAccess =
            request?.resources?.asList()?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) ?: false
        val requestsAudioAccess =
            request?.resources?.asList()?.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) ?: false

        return mutableListOf<String>().apply {
            if (requestsCameraAccess) add(Manifest.permission.CAMERA)
            if (requestsAudioAccess) add(Manifest.permission.RECORD_AUDIO)
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        val requiredPermissions = getRequiredAndroidPermissions(request)
        permissionsController?.requestPermissions(
            requiredPermissions,
            PermissionResultListener(request)
        )
    }

    class PermissionResultListener(private val request: PermissionRequest?) :
        PermissionResultCallback {
        override fun onResult(granted: Boolean) {
            if (granted) {
                // On grant, the whole resource array of the request is granted, not only the
                // mapped resources. A null request is ignored in both branches.
                request?.grant(request.resources)
            } else {
                request?.deny()
            }
        }
    }
}
