package com.pelnevan.customer.common.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens the system settings page of this app, where a permission refused for good can be granted.
 */
class OpenAppSettings : ActivityListener {
    override fun attachActivity(activity: AppCompatActivity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
