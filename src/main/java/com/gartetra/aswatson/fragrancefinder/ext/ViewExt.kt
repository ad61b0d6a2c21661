/*
 * Inflates a layout with this group as parent so the group's layout params apply; by default the
 * new view is returned unattached.
 */
package com.gartetra.aswatson.fragrancefinder.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}
