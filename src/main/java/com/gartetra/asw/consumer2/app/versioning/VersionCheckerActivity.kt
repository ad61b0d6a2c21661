/*
 * Hosts the update dialog from the HardMode and AppStoreURL extras set by VersionChecker, and
 * routes every dialog dismissal to onBackPressed.
 */
package com.gartetra.asw.consumer2.app.versioning

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gartetra.asw.consumer2.app.versioning.VersionCheckers.Companion.getVersionChecker

class VersionCheckerActivity : Activity() {
    fun isHardMode(): Boolean {
        return intent.getBooleanExtra("HardMode", false)
    }

    private fun sendContinueBroadcast() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_CONTINUE_BROADCAST"))
    }

    /**
     * Hard mode resets the checker and closes every activity in this task. Soft mode broadcasts
     * the continue action so VersionChecker clears its launch state, then finishes normally.
     */
    override fun onBackPressed() {
        if (isHardMode()) {
            val versionChecker = getVersionChecker()
            versionChecker?.reset()
            ActivityCompat.finishAffinity(this)
        } else {
            sendContinueBroadcast()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val storeUrl = intent.getStringExtra("AppStoreURL")

        // Without a store URL no dialog is shown.
        if (storeUrl != null) {
            VersionChecker.showUpdateDialog(this, isHardMode(), storeUrl) {
                onBackPressed()
            }
        }
    }

}
