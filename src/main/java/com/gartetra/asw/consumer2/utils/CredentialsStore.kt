/*
 * Stores credentials, tokens and other values in the default shared preferences, and writes text
 * files under the app's files directory. Credentials and keyed values go through AesCipher when
 * written and read, while tokens are stored as Gson JSON without it. loadCredentials also accepts
 * an older minified JSON shape and rewrites it in the full shape through saveCredentials.
 */
package com.gartetra.asw.consumer2.utils

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.gartetra.common.config.utils.AesCipher
import java.io.File
import java.io.PrintWriter

object CredentialsStore {

    fun loadCredentials(context: Context, key: String?): Credentials? {
        if (hasCredentials(context)) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val credentialsString = prefs.getString("credentials_key", null)
            val gson = Gson()
            var credentials: Credentials? = null
            // With a null key nothing is decrypted, so the result is null even when stored
            // credentials exist.
            if (key != null) {
                val aes = AesCipher(key)
                // A missing stored string is decrypted as an empty string rather than skipped.
                val decrypted = aes.decrypt(credentialsString ?: "")
                try {
                    credentials = gson.fromJson(decrypted, Credentials::class.java)
                } catch (e: Exception) {
                }
                // Fall back to the minified format and store it again in the full format
                if (credentials?.username == null || credentials?.password == null) {
                    try {
                        // This is reached when either field is missing, including when the first
                        // parse threw, and the same decrypted text is parsed again as
                        // MinifiedCredentials.
                        val minified = gson.fromJson(decrypted, MinifiedCredentials::class.java)
                        credentials = Credentials(minified?.a, minified?.b)
                    } catch (e: Exception) {
                        // If this parse also throws, whatever the first parse produced is returned
                        // and nothing is rewritten.
                        return credentials
                    }
                    try {
                        // Save errors are ignored, so the converted credentials are still
                        // returned.
                        saveCredentials(context, credentials, key)
                    } catch (e: Exception) { }
                }
            }
            return credentials
        }
        return null
    }

    /**
     * A missing or empty value is returned as stored without decryption, and otherwise the key
     * decides whether it is decrypted.
     */
    fun getValue(context: Context, keyName: String, key: String?): String? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val result = prefs.getString(keyName, null)
        if (key != null && result != null && !result.isEmpty()) {
            return AesCipher(key).decrypt(result)
        }
        return result
    }

    fun getGuestToken(context: Context): String? = PreferenceManager.getDefaultSharedPreferences(context).getString("guest_token", null)

    fun getLoginToken(context: Context): String? = PreferenceManager.getDefaultSharedPreferences(context).getString("login_token", null)

    fun hasCredentials(context: Context): Boolean = PreferenceManager.getDefaultSharedPreferences(context).contains("credentials_key")

    fun clearCredentials(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit().remove("credentials_key").apply()

    fun clearGuestToken(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit().remove("guest_token").apply()

    fun clearLoginToken(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit().remove("login_token").apply()

    fun clearUserKey(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit().remove("asw_consumer_key_user").apply()

    /**
     * With a null key nothing is written, so any stored credentials stay as they were; null
     * credentials become the JSON text null and are encrypted.
     */
    fun saveCredentials(context: Context, credentials: Credentials?, key: String?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val gson = Gson()
        val credentialsString = gson.toJson(credentials)
        if (key != null) {
            val aes = AesCipher(key)
            val encrypted = aes.encrypt(credentialsString)
            prefs.edit().putString("credentials_key", encrypted).apply()
        }
    }

    fun putValue(context: Context, keyName: String, value: String, key: String?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        var toSave = value
        if (key != null) toSave = AesCipher(key).encrypt(value)
        // commit writes synchronously, unlike the apply calls in the rest of this object.
        prefs.edit().putString(keyName, toSave).commit()
    }

    /**
     * A null token removes the stored guest token, and any other token is stored as its Gson JSON
     * form.
     */
    fun saveGuestToken(context: Context, token: Any?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (token != null) {
            val gson = Gson()
            val guestTokenString = gson.toJson(token)
            prefs.edit().putString("guest_token", guestTokenString).apply()
        } else {
            clearGuestToken(context)
        }
    }

    fun saveLoginToken(context: Context, token: Any?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (token != null) {
            val gson = Gson()
            val guestTokenString = gson.toJson(token)
            prefs.edit().putString("login_token", guestTokenString).apply()
        } else {
            clearLoginToken(context)
        }
    }

    fun removeKey(context: Context, keyName: String) = PreferenceManager.getDefaultSharedPreferences(context).edit().remove(keyName).apply()

    /**
     * A name such as "logs/today.txt" creates the logs directory first; if mkdirs fails, false is
     * returned and nothing is written.
     */
    fun saveFile(context: Context, fileName: String, fileContent: String): Boolean {
        val file = File(context.filesDir, fileName)
        if (file.exists()) {
            return writeFile(file, fileContent)
        } else {
            val parent = file.parentFile
            if (parent != null) {
                if (parent.exists()) {
                    return writeFile(file, fileContent)
                } else {
                    return if (parent.mkdirs()) writeFile(file, fileContent) else false
                }
            } else {
                return writeFile(file, fileContent)
            }
        }
    }

    /**
     * Replaces any previous content with the text plus a line separator; any exception while
     * opening or writing returns false.
     */
    fun writeFile(file: File?, fileContent: String?): Boolean {
        try {
            val pw = PrintWriter(file)
            pw.use {
                it.println(fileContent)
            }
            return !pw.checkError()
        } catch (e: Exception) {
            return false
        }
    }

    fun listFilesIn(context: Context, directory: String): Array<File>? {
        val dir = File(context.filesDir, directory)
        // Returns null when the path does not exist or is not a directory.
        return if (dir.exists() && dir.isDirectory) dir.listFiles() else null
    }
}
