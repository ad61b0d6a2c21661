/*
 * Opens a link, after buildUrl, with a plain view intent, so the system picks the handling app
 * rather than a Custom Tab.
 */
package com.pelnevan.customer.common.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.pelnevan.customer.common.utils.buildUrl

class OpenUrl(val link:String):ActivityListener {
    override fun attachActivity(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link.buildUrl())
        activity.startActivity(intent)

    }
}
