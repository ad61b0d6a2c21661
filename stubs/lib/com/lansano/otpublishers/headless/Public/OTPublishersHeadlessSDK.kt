// Stand-in for the consent SDK's headless entry (the SDK is outside code that no registry serves).
// It downloads no consent data: it keeps the user's choices per SDK id in SharedPreferences, shows
// a plain banner until a choice is saved and a preference centre for the SDK ids the app asked
// about, and reports both views to the event listeners.
package com.lansano.otpublishers.headless.Public

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Consent of one app: [startSDK] starts it, [shouldShowBanner] tells whether a choice is still
 * missing, [showBannerUI] and [showPreferenceCenterUI] let the user choose, and
 * [getConsentStatusForSDKId] answers 1 (given), 0 (refused) or -1 (not asked yet) per SDK id.
 */
class OTPublishersHeadlessSDK(context: Context) {

    companion object {
        private const val TAG = "OTPublishersHeadlessSDK"
        private const val PREFERENCES = "OTConsentChoices"
        private const val KEY_SAVED = "choice_saved"
        private const val KEY_ALL = "all_sdks"
        private const val KEY_SDK = "sdk_"
        private const val KEY_KNOWN = "known_sdk_ids"
        private const val NOT_COLLECTED = -1

        @Volatile
        private var logLevel = Log.ASSERT + 1

        /** Logs the SDK's messages of Android log priority [level] and above (-1: all). */
        fun enableOTSDKLog(level: Int) {
            logLevel = level
        }
    }

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<OTEventListener>()

    @Volatile
    private var started = false

    /**
     * Starts consent for the app [domainIdentifier] of the CDN [domainURL] in [languageCode];
     * [callback] gets the saved choices as JSON.
     */
    fun startSDK(
        domainURL: String,
        domainIdentifier: String,
        languageCode: String,
        params: OTSdkParams?,
        callback: OTCallback
    ) {
        if (domainURL.isBlank() || domainIdentifier.isBlank()) {
            log(Log.WARN, "startSDK: no CDN location or app id")
            mainHandler.post { callback.onFailure(OTResponse(400, "No CDN location or app id", null)) }
            return
        }
        started = true
        log(Log.INFO, "startSDK: $domainIdentifier ($languageCode)")
        val data = savedChoices().toString()
        mainHandler.post { callback.onSuccess(OTResponse(200, "Consent started for $domainIdentifier", data)) }
    }

    fun addEventListener(listener: OTEventListener) {
        listeners.add(listener)
    }

    /** True once started while no choice is saved. */
    fun shouldShowBanner(): Boolean = started && !preferences.getBoolean(KEY_SAVED, false)

    /**
     * The saved choice for [sdkId]: its own, else the banner's choice for all, else -1. The id is
     * remembered for the preference centre.
     */
    fun getConsentStatusForSDKId(sdkId: String): Int {
        val known = preferences.getStringSet(KEY_KNOWN, emptySet()).orEmpty()
        if (sdkId !in known) preferences.edit().putStringSet(KEY_KNOWN, known + sdkId).apply()
        val key = if (preferences.contains(KEY_SDK + sdkId)) KEY_SDK + sdkId else KEY_ALL
        return preferences.getInt(key, NOT_COLLECTED)
    }

    /** Shows the banner: accept all, reject all, or choose in the preference centre. */
    fun showBannerUI(activity: Activity) {
        log(Log.INFO, "showBannerUI")
        listeners.forEach { it.onShowBanner(OTUIDisplayReason(200, "No consent choice saved yet")) }
        var interaction: String? = null
        var toPreferenceCentre = false
        AlertDialog.Builder(activity)
            .setTitle("Your privacy")
            .setMessage("We and our partners use data for analytics, performance and personalised recommendations.")
            .setPositiveButton("Accept all") { _, _ ->
                saveForAll(1)
                interaction = "banner_accept_all"
            }
            .setNegativeButton("Reject all") { _, _ ->
                saveForAll(0)
                interaction = "banner_reject_all"
            }
            .setNeutralButton("Manage choices") { _, _ -> toPreferenceCentre = true }
            .setOnDismissListener {
                if (toPreferenceCentre) showPreferenceCenterUI(activity) else dismissed(interaction)
            }
            .show()
    }

    /** Shows one switch per SDK id the app asked about; confirming saves them. */
    fun showPreferenceCenterUI(activity: Activity) {
        log(Log.INFO, "showPreferenceCenterUI")
        val ids = preferences.getStringSet(KEY_KNOWN, emptySet()).orEmpty().sorted().toTypedArray()
        val checked = BooleanArray(ids.size) { getConsentStatusForSDKId(ids[it]) == 1 }
        var interaction: String? = null
        AlertDialog.Builder(activity)
            .setTitle("Privacy preference centre")
            .setMultiChoiceItems(ids, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("Confirm my choices") { _, _ ->
                val editor = preferences.edit().putBoolean(KEY_SAVED, true)
                ids.forEachIndexed { index, id -> editor.putInt(KEY_SDK + id, if (checked[index]) 1 else 0) }
                editor.apply()
                interaction = "preference_centre_confirm"
            }
            .setNegativeButton("Close", null)
            .setOnDismissListener { dismissed(interaction) }
            .show()
    }

    private fun saveForAll(status: Int) {
        val editor = preferences.edit().putBoolean(KEY_SAVED, true).putInt(KEY_ALL, status)
        preferences.all.keys.filter { it.startsWith(KEY_SDK) }.forEach { editor.remove(it) }
        editor.apply()
    }

    private fun dismissed(interaction: String?) {
        log(Log.INFO, "allSDKViewsDismissed: $interaction")
        listeners.forEach { it.allSDKViewsDismissed(interaction) }
    }

    private fun savedChoices(): JSONObject {
        val sdks = JSONObject()
        preferences.all.filterKeys { it.startsWith(KEY_SDK) }
            .forEach { (key, value) -> sdks.put(key.removePrefix(KEY_SDK), value) }
        return JSONObject()
            .put("choiceSaved", preferences.getBoolean(KEY_SAVED, false))
            .put("allSdks", preferences.getInt(KEY_ALL, NOT_COLLECTED))
            .put("sdks", sdks)
    }

    private fun log(priority: Int, message: String) {
        if (priority >= logLevel) Log.println(priority, TAG, message)
    }
}
