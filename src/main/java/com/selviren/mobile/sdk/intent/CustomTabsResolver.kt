/*
 * Finds installed browsers that also support Custom Tabs. It asks the package manager for every
 * activity that can view a browsable http URL, then keeps only the entries whose package also
 * resolves a service for the Custom Tabs service action. The list can be empty, and it keeps the
 * query's order.
 */
package com.selviren.mobile.sdk.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build

internal object CustomTabsResolver {

    fun queryCustomTabsBrowsers(context: Context): List<ResolveInfo> {
        val packageManager = context.packageManager
        val urlWebIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("http://www.example.com"))
        // On API 23 and above, MATCH_ALL returns every matching activity, not only default
        // handlers. Below that, the flags are 0.
        val potentialBrowsersList = packageManager.queryIntentActivities(urlWebIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PackageManager.MATCH_ALL else 0)
        val customTabsBrowsersList: MutableList<ResolveInfo> = mutableListOf()
        potentialBrowsersList.forEach { resolveInfo: ResolveInfo ->
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            // Pinning the service intent to this entry's package means resolveService only
            // succeeds when this browser itself exports the service.
            serviceIntent.`package` = resolveInfo.activityInfo.packageName
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                customTabsBrowsersList.add(resolveInfo)
            }
        }
        return customTabsBrowsersList
    }
}
