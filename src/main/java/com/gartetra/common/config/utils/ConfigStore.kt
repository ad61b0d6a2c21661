/*
 * Persists a ConfigReader's response as JSON in EncryptedSharedPreferences, together with the app
 * version it was saved under. saveConfig writes both values. loadIfVersionMatches rebuilds a
 * reader only when the stored version equals the caller's; otherwise it drops the stored config
 * and returns null.
 */
package com.gartetra.common.config.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import java.io.IOException
import java.security.GeneralSecurityException

public class ConfigStore @Throws(IOException::class, GeneralSecurityException::class) constructor(
    applicationContext: Context
) {
    private val masterKey: MasterKey = MasterKey.Builder(applicationContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    /**
     * Preference names are encrypted with AES256-SIV and values with AES256-GCM under the master
     * key.
     */
    private val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        applicationContext, "EncryptedConfig",
        masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    public fun loadIfVersionMatches(
        appVersion: Int,
        cryptoUtils: AesCipher,
        keyPrefix: String?
    ): ConfigReader? =
        when (appVersion) {
            // A missing version reads as -1, so an empty store matches no non-negative appVersion.
            this.preferences.getInt(ARG_LAST_VERSION, -1) -> loadConfig(cryptoUtils, keyPrefix)
            else -> {
                // Only the config is removed; the old version number stays until the next
                // saveConfig.
                this.preferences.edit().remove(ARG_REMOTE_CONFIG).apply()
                null
            }
        }

    public fun loadConfig(cryptoUtils: AesCipher, keyPrefix: String?): ConfigReader? {
        val remoteConfig = this.preferences.getString(ARG_REMOTE_CONFIG, null)
        // Returns null when nothing is stored; otherwise the string constructor of ConfigReader
        // parses the JSON.
        return remoteConfig?.let { ConfigReader(it, cryptoUtils, keyPrefix) }
    }

    public fun saveConfig(configuration: ConfigReader, appVersion: Int) {
        val config = Gson().toJson(configuration.response)
        // One editor writes config and version together, and apply commits them asynchronously.
        this.preferences.edit().putString(ARG_REMOTE_CONFIG, config).
        putInt(ARG_LAST_VERSION, appVersion).apply()
    }

    public companion object {
        private const val ARG_LAST_VERSION = "ARG_LAST_VERSION"
        private const val ARG_REMOTE_CONFIG = "ARG_REMOTE_CONFIG"
    }
}
