/*
 * Reads the installed app's version name from the package manager. On Android 13 (TIRAMISU) and
 * newer it uses the PackageInfoFlags overload of getPackageInfo, and on older versions the
 * deprecated int-flags overload.
 */
package com.pelnevan.customer.common.ui.composables.app

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.pelnevan.customer.common.entities.variants.EBuildVariants
import com.pelnevan.customer.common.ext.catchOrNull

class AppRepository(
    private val app: Context,
    val build: EBuildVariants
) {

    /**
     * Returns null when catchOrNull yields null for the lookup, or when versionName itself is
     * null.
     */
    fun getAppVersionName(): String? {
        return catchOrNull {
            getPackageInfo(app)
        }?.versionName
    }

    private fun getPackageInfo(context: Context): PackageInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
    }
}
