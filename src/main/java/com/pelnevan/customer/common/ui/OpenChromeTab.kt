/*
 * Opens a link in a Custom Tab with sharing enabled. Links containing one host string are pinned
 * to Chrome, and a failed launch is logged rather than thrown.
 */
package com.pelnevan.customer.common.ui

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.pelnevan.customer.common.utils.buildUrl
import timber.log.Timber

data class OpenChromeTab (val link:String):ActivityListener{
    override fun attachActivity(activity: AppCompatActivity) {

         val intentBuilder =
                   CustomTabsIntent.Builder().setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .build()



           // The link goes through buildUrl first, and that result is both matched and launched.
           var url = link.buildUrl()


           // Only matching URLs get a package set; all others open in whichever browser the system
           // picks.
           if (url.contains("retailer.example")) {
               intentBuilder.intent.setPackage("com.android.chrome")
           }
           // Errors such as no activity for the pinned package are caught here, so the calling
           // activity keeps running.
           try {
               intentBuilder.launchUrl(activity, Uri.parse(url))
           } catch (e: Exception) {
               Timber.e("Cannot open $url")
           }
       }

       }
