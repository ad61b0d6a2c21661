/*
 * Tests CredentialsStore against a plain Application's default shared preferences under
 * Robolectric. Credentials are kept under "credentials_key" as text that AesCipher, built with the
 * same key, decrypts to JSON with username and password fields. The tests read that preference
 * directly to check the stored form. Other tests cover a short-field form of that JSON, and values
 * and files kept by name.
 */
package com.gartetra.asw.consumer2.utils

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.gartetra.common.config.utils.AesCipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CredentialsStoreTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * These are the preferences CredentialsStore writes to, so the stored text can be checked
     * directly.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val key = "storage-name-key"

    // The login is kept encrypted with the storage name and read back as it was saved.
    @Test
    fun credentialsAreStoredEncryptedAndReadBack() {
        CredentialsStore.saveCredentials(app, Credentials("jane@shop.test", "Secret123!"), key)

        val stored = prefs.getString("credentials_key", null)!!
        // The stored text must not contain the user name as plain text.
        assertFalse(stored.contains("jane"))
        assertEquals("""{"username":"jane@shop.test","password":"Secret123!"}""", AesCipher(key).decrypt(stored))
        assertEquals(Credentials("jane@shop.test", "Secret123!"), CredentialsStore.loadCredentials(app, key))

        CredentialsStore.clearCredentials(app)
        // After clearing, hasCredentials is false and loading returns null.
        assertFalse(CredentialsStore.hasCredentials(app))
        assertNull(CredentialsStore.loadCredentials(app, key))
    }

    @Test
    fun theOlderMinifiedFormIsReadAndStoredAgainInFull() {
        // Writes the short form, with fields a and b, straight into preferences; commit writes it
        // before loading.
        prefs.edit().putString("credentials_key", AesCipher(key).encrypt("""{"a":"tom@shop.test","b":"pw"}""")).commit()

        assertEquals(Credentials("tom@shop.test", "pw"), CredentialsStore.loadCredentials(app, key))
        // Loading has rewritten the preference in the full username/password form.
        assertEquals("""{"username":"tom@shop.test","password":"pw"}""", AesCipher(key).decrypt(prefs.getString("credentials_key", null)!!))
    }

    @Test
    fun valuesAndFormsAreKeptUnderTheirNames() {
        CredentialsStore.putValue(app, "asw_consumer_key_cart_guid", "guid-1", key)
        assertEquals("guid-1", CredentialsStore.getValue(app, "asw_consumer_key_cart_guid", key))

        assertTrue(CredentialsStore.saveFile(app, "forms/en_GB/registration", "{}"))
        // saveFile returns true, and listing the folder gives the single saved file by name.
        assertEquals(listOf("registration"), CredentialsStore.listFilesIn(app, "forms/en_GB")!!.map { it.name })
    }
}
