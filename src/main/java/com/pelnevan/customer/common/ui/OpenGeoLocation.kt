/*
 * Shows a latitude/longitude point in any app that handles geo: URIs; the URI is built once, when
 * the object is created.
 */
package com.pelnevan.customer.common.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class OpenGeoLocation(latitude:Double, longitude:Double): ActivityListener {
    private val geoUri = "geo:$latitude,$longitude"
    override fun attachActivity(activity: AppCompatActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)))
    }
}
