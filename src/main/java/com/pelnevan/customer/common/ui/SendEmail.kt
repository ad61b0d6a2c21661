package com.pelnevan.customer.common.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens the mail app with a new message to the given address.
 */
class SendEmail(val email: String) : ActivityListener {
    override fun attachActivity(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:$email")
        activity.startActivity(intent)
    }
}
