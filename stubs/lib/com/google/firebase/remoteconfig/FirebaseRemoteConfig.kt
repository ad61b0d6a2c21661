// Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves. Written from the app's calls: defaults, settings, fetchAndActivate and getString.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * One process-wide config. A fetch asks [fetchSource] for the current template (key to string
 * value); activating makes the last fetched template the active one. [getString] answers from the
 * active values, then the defaults, then "".
 */
class FirebaseRemoteConfig private constructor() {

    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var fetchedActivated = false
    private var lastFetchMillis = 0L

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Replaces the defaults; byte arrays are read as text, other values by their string form. */
    @Synchronized
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults.mapValues { (_, value) ->
            if (value is ByteArray) String(value) else value.toString()
        }
        return Tasks.forResult(null)
    }

    /**
     * Fetches (a fetch within the minimum interval of the last one reuses its template) and then
     * activates; the task's result tells whether fetched values were newly activated.
     */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        val cached = fetched
        if (cached == null || now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
            val template = try {
                fetchSource()
            } catch (e: Exception) {
                return Tasks.forException(e)
            }
            if (template != cached) {
                fetched = template.toMap()
                fetchedActivated = false
            }
            lastFetchMillis = now
        }
        val toActivate = fetched
        if (toActivate == null || fetchedActivated) return Tasks.forResult(false)
        active = toActivate
        fetchedActivated = true
        return Tasks.forResult(true)
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        /**
         * What a fetch brings back: the stand-in's server side. Nothing is served until the run or
         * a test sets a source.
         */
        @JvmStatic
        @Volatile
        var fetchSource: () -> Map<String, String> = { emptyMap() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
