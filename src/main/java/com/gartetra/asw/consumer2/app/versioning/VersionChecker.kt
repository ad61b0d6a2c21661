/*
 * Compares the app's versionCode with a list of version rules and, on a match, starts
 * VersionCheckerActivity, which shows the dialog built by showUpdateDialog. Leaving that activity
 * in soft mode sends ACTION_CONTINUE_BROADCAST, which the receiver registered here uses to clear
 * its launch state. Hard mode calls reset instead.
 */
package com.gartetra.asw.consumer2.app.versioning

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.internal.LinkedTreeMap
import com.gartetra.asw.consumer2.StringResourceIds
import com.gartetra.asw.consumer2.ThemeResourceIds
import com.gartetra.asw.consumer2.app.ConsumerApp
import java.util.ArrayList

class VersionChecker(private val app: ConsumerApp) {

    abstract class DialogHandle

    private var dialog: DialogHandle? = null
    private var dialogShowing: Boolean = false
    private var launched: Boolean = false

    /**
     * The receiver is registered in init through LocalBroadcastManager, so only broadcasts sent
     * inside this process reach it.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            dialog = null
            launched = false
        }
    }

    init {
        val filter = IntentFilter()
        filter.addAction("ACTION_CONTINUE_BROADCAST")
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
    }

    companion object {
        /**
         * Tries the store app first through a market: URI for this package, and opens storeUrl
         * only if no activity can handle that URI.
         */
        private fun openStore(context: Context, storeUrl: String) {
            val packageName = context.packageName

            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
            }
        }

        fun showUpdateDialog(context: Context, hardMode: Boolean, storeUrl: String, onDismiss: () -> Unit) {
            val builder = AlertDialog.Builder(context, ThemeResourceIds.dialogTheme)

            builder.setTitle(if (hardMode) StringResourceIds.updateRequiredTitle else StringResourceIds.updateAvailableTitle)
            builder.setMessage(if (hardMode) StringResourceIds.updateRequiredMessage else StringResourceIds.updateAvailableMessage)

            // AlertDialog dismisses itself after a button click, which also fires the dismiss
            // listener, so onDismiss runs here and again there.
            builder.setPositiveButton(StringResourceIds.updateButton) { _, _ ->
                openStore(context, storeUrl)
                onDismiss()
            }

            builder.setOnDismissListener {
                onDismiss()
            }

            // Consumes every key. Back dismisses the dialog explicitly, so the dialog closes even
            // in hard mode, where setCancelable(false) blocks the default cancel.
            builder.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    dialogInterface.dismiss()
                    onDismiss()
                    return@OnKeyListener true
                }
                return@OnKeyListener true
            })

            builder.setCancelable(!hardMode)

            // Only soft mode offers a Later choice.
            if (!hardMode) {
                builder.setNegativeButton(StringResourceIds.laterButton) { dialog, _ ->
                    onDismiss()
                }
            }

            builder.show()
        }
    }

    private fun evaluateVersionRules(storeUrl: String?, rules: ArrayList<LinkedTreeMap<String, Any?>>?) {
        val currentVersion = app.versionCode

        // Reverses the caller's list in place, so rules are tested from last to first and the
        // first match wins.
        rules?.reverse()

        rules?.forEach { rule ->
            val hardMode = rule["HardMode"] as? Boolean
            val operator = rule["Operator"] as? String
            // Gson stores untyped JSON numbers as Double, and toInt truncates, so 42.0 becomes 42.
            val appVersion = (rule["AppVersion"] as? Double)?.toInt()

            // A rule missing any field is skipped, and so is every rule when storeUrl is null. An
            // unknown operator never matches.
            if (hardMode != null && operator != null && appVersion != null && storeUrl != null) {
                // Example: versionCode 40 with Operator "<" and AppVersion 42 gives 40 < 42, which
                // is a match.
                val matches = when (operator) {
                    "<" -> currentVersion < appVersion
                    ">" -> currentVersion > appVersion
                    "<=" -> currentVersion <= appVersion
                    ">=" -> currentVersion >= appVersion
                    "==" -> currentVersion == appVersion
                    else -> false
                }

                if (matches) {
                    launched = true

                    val context = app.applicationContext
                    val intent = Intent(app.applicationContext, VersionCheckerActivity::class.java)
                    // This flag is needed because the activity is started from the application
                    // context, not from an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("HardMode", hardMode)
                    intent.putExtra("AppStoreURL", storeUrl)
                    context.startActivity(intent)

                    // Stops after the first match, so at most one activity is started per check.
                    return
                }
            }
        }
    }

    fun checkVersions(storeUrl: String?, versions: ArrayList<LinkedTreeMap<String, Any?>>?) {
        evaluateVersionRules(storeUrl, versions)
    }

    fun reset() {
        dialogShowing = false
        launched = false
    }

    fun isDialogShowing(): Boolean {
        return dialogShowing
    }
}
