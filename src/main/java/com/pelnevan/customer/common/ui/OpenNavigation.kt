/*
 * Starts turn-by-turn navigation to a point in the Google Maps app. When no activity resolves that
 * intent, it falls back to the plain geo view of the same point.
 */
package com.pelnevan.customer.common.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class OpenNavigation(latitude: Double, longitude: Double) : ActivityListener {
    private val navigationUri = "google.navigation:q=$latitude,$longitude"
    /**
     * Built eagerly from the same coordinates, so the fallback shows the same point.
     */
    private val geoFallback = OpenGeoLocation(latitude, longitude)

    override fun attachActivity(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(navigationUri)).apply {
            setPackage("com.google.android.apps.maps")
        }

        // A null result means nothing installed handles this package and URI, so the geo: intent
        // is used instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            geoFallback.attachActivity(activity)
        }
    }
}
