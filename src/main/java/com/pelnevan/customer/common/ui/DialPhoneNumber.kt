/*
 * Opens the dialer prefilled with the given number once an activity is attached; ACTION_DIAL
 * leaves the actual call to the user.
 */
package com.pelnevan.customer.common.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class DialPhoneNumber(val phoneNumber:String):ActivityListener {
    override fun attachActivity(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        activity.startActivity(intent)

    }
}
