/*
 * Carries the optional PendingIntent that lets the user resolve failing location settings.
 */
package com.pelnevan.customer.common.data

import android.app.PendingIntent

internal class LocationSettingsException(val resolution: PendingIntent?) : RuntimeException()
