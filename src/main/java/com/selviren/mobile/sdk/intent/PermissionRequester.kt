package com.selviren.mobile.sdk.intent

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selviren.mobile.sdk.core.analytics.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.event.toLogEvent
import com.selviren.mobile.sdk.analytics.event2.PermissionRequestPayload
import com.selviren.mobile.sdk.analytics.logging.SdkComponent
import com.selviren.mobile.sdk.core.component.logEvent
import com.selviren.mobile.sdk.core.logging.debug

internal object PermissionRequester {

    /**
     * Callbacks are keyed by request code until the result arrives. The permission result must be
     * routed back through onRequestPermissionsResult, or the entry stays here.
     */
    private val pendingCallbacks =
        SparseArray<(granted: Boolean, requestCode: Int, grantedList: List<String>, denied: List<String>) -> Unit>()
    private var lastRequestCode = 1000
    /**
     * Codes rise by one from 1001 for each request and are shared by both request methods.
     */
    fun nextRequestCode() = ++lastRequestCode

    fun onRequestPermissionsResult(
        component: SdkComponent?,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray?,
        // True where nothing was left to ask; empty arrays then mean no permission was needed
        nothingToAsk: Boolean = false
    ) {
        val callback = pendingCallbacks[requestCode]
        if (callback != null) {
            // The entry is removed before the callback runs, so a repeated result for the same
            // code is ignored.
            pendingCallbacks.remove(requestCode)
            val granted = ArrayList<String>()
            val denied = ArrayList<String>()
            // If the array sizes differ or grantResults is null, both lists stay empty and no
            // event is logged.
            splitPermissionResults(permissions, grantResults, granted, denied)
            if (granted.isNotEmpty()) {
                component?.let {
                    logEvent(
                        it,
                        AnalyticsEvent.PERMISSIONS_GRANTED.toLogEvent().withPayload(
                            PermissionRequestPayload(
                                permissions = permissions.toList(),
                                granted = granted,
                                denied = denied
                            )
                        )
                    )
                }
                debug("Permissions granted: $granted")
            }
            if (denied.isNotEmpty()) {
                component?.let {
                    logEvent(
                        it,
                        AnalyticsEvent.PERMISSIONS_DENIED.toLogEvent().withPayload(
                            PermissionRequestPayload(
                                permissions = permissions.toList(),
                                granted = granted,
                                denied = denied
                            )
                        )
                    )
                }
                debug("Permissions denied: $denied")
            }

            // Check if all permissions were granted; empty arrays from the system mean the request was interrupted
            val isGranted = grantResults != null && (nothingToAsk || grantResults.isNotEmpty()) && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            callback(isGranted, requestCode, granted, denied)
        }
    }

    fun requestPermissions(
        component: SdkComponent?,
        fragment: android.app.Fragment,
        permissions: Array<String>,
        callback: (granted: Boolean, requestCode: Int, grantedList: List<String>, denied: List<String>) -> Unit
    ) {
        val requestCode = nextRequestCode()
        pendingCallbacks.put(requestCode, callback)

        // Fragment.getContext exists only from API 23. Older devices fall back to the hosting
        // activity.
        val context =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) fragment.context else fragment.activity

        if (context != null) {
            val ungrantedPermissions = getUngrantedPermissions(context, permissions)
            // With nothing left to grant, the callback runs synchronously before this method
            // returns.
            if (ungrantedPermissions.isEmpty()) {
                // All permissions already granted
                val grantResults = IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }
                onRequestPermissionsResult(component, requestCode, permissions, grantResults, nothingToAsk = true)
            } else {
                // Request permissions based on API level
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fragment.requestPermissions(permissions, requestCode)
                } else {
                    // For API levels below Build.VERSION_CODES.M, permissions are granted at install time
                    val grantResults = IntArray(permissions.size) { index ->
                        if (ungrantedPermissions.contains(permissions[index])) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
                    }
                    onRequestPermissionsResult(component, requestCode, permissions, grantResults)
                }
            }
        } else {
            // If context is null, still attempt to request permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.requestPermissions(permissions, requestCode)
            } else {
                // With no context and no runtime request available, every permission is reported
                // as denied.
                val grantResults = IntArray(permissions.size) { PackageManager.PERMISSION_DENIED }
                onRequestPermissionsResult(component, requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Performs a permission request with support using [ContextCompat.checkSelfPermission].
     *
     * Upon executing this, a [Fragment.requestPermissions] will be performed unless all permissions
     * are already granted.
     * The [Fragment.onRequestPermissionsResult] on the provided fragment
     * must be overridden to call [PermissionRequester.onRequestPermissionsResult].
     *
     * @param [component] the WebView component for logging.
     * @param [fragment] the fragment which should be used to process the request.
     * @param [permissions] an array of permissions to request.
     *
     * @param [callback] a callback function for handling the permission request result
     * */
    fun requestPermissionsSupport(
        component: SdkComponent?,
        fragment: Fragment,
        permissions: Array<String>,
        callback: (granted: Boolean, requestCode: Int, grantedList: List<String>, denied: List<String>) -> Unit
    ) {
        val requestCode = nextRequestCode()
        pendingCallbacks.put(requestCode, callback)

        // Unlike requestPermissions, this has no pre-API-23 path. It always defers to the fragment
        // when something is ungranted.
        fragment.context?.let { context ->
            val ungrantedPermissions = getUngrantedPermissions(context, permissions)
            if (ungrantedPermissions.isEmpty()) {
                // If all permissions are already granted, report the result immediately
                val grantResults = IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }
                onRequestPermissionsResult(component, requestCode, permissions, grantResults, nothingToAsk = true)
            } else {
                fragment.requestPermissions(permissions, requestCode)
            }
        } ?: run {
            // Without a context the grant state can't be checked, so request the permissions directly
            fragment.requestPermissions(permissions, requestCode)
        }
    }

    /**
     * Fills granted and denied in input order. Entries are split by index, so both arrays must
     * line up one to one.
     */
    fun splitPermissionResults(
        permissions: Array<String>?,
        grantResults: IntArray?,
        granted: ArrayList<String>,
        denied: ArrayList<String>
    ) {
        if (permissions == null || grantResults == null || permissions.size != grantResults.size) return
        for (i in permissions.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i])
            } else {
                denied.add(permissions[i])
            }
        }
    }

    /**
     * This checks that each permission is declared in the manifest, not that it has been granted.
     * An empty input array gives true.
     */
    fun hasAllPermissions(
        context: Context,
        permissions: Array<String>
    ): Boolean {
        val requestedPermissions = getManifestPermissions(context)

        for (p in permissions) {
            // A null manifest list, when nothing is declared or the package lookup failed, makes
            // any non-empty request false.
            if (requestedPermissions == null || !requestedPermissions.contains(p)) {
                return false
            }
        }

        return true;
    }

    fun getManifestPermissions(context: Context): Array<out String>? {
        val pm = context.packageManager

        return try {
            // requestedPermissions is null when the manifest declares no permissions.
            pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace();
            null;
        }
    }

    /**
     * Filters out the ungranted permissions from the input array of required permissions.
     *
     * @param [context] The [Context] used to check the permissions.
     * @param [requiredPermissions] The array of permissions to check.
     *
     * @return An array of permissions that have not been granted.
     */
    fun getUngrantedPermissions(context: Context, requiredPermissions: Array<String>): Array<String> {
        val ungrantedPermissions = mutableListOf<String>()
        for (permission in requiredPermissions) {
            // Order follows requiredPermissions. Duplicates in the input are kept.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permission)
            }
        }
        return ungrantedPermissions.toTypedArray()
    }
}
