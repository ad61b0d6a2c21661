package com.selviren.mobile.sdk.core.natives

import com.selviren.mobile.R
import com.selviren.mobile.sdk.api.ApplicationHolder
import com.selviren.mobile.sdk.core.logging.error
import com.selviren.mobile.sdk.core.natives.persistence.SharedPrefsKeyValueStore
import com.selviren.mobile.sdk.core.util.RandomUtil

/**
 * Class used to generate the Device Identifier. In this way
 * the code for this function can be reused in multiple places.
 */
internal class DeviceIdentifier {

    companion object {
        /**
         *  Returns a device identifier after checking if it already exists in the SharedPreferences.
         *
         *  @return deviceId a UUID associated with the specific application - will return "invalidApplicationId" if
         *  no valid deviceId is found
         */
        @Suppress("ReturnCount")
        fun getDeviceIdentifier(): String {
            val applicationContext = ApplicationHolder.currentApplication?.applicationContext
            if (applicationContext == null) {
                error("NativeFunctionsController deviceIdentifier: Lost application context")
                // Returns a sentinel instead of throwing and persists nothing, so the next call
                // with a context still generates a real identifier.
                return "invalidApplicationId"
            }
            val sharedPrefs = SharedPrefsKeyValueStore(SharedPrefsKeyValueStore.Mode.SDK)
            val key = applicationContext.getString(R.string.shared_prefs_device_id_key) ?: ""

            // Once stored, the same identifier is returned on every later call for as long as the
            // SDK preferences are kept.
            val existingDeviceId = sharedPrefs.getValue(key, false)
            if (existingDeviceId != null) {
                return existingDeviceId
            }
            val newDeviceId = RandomUtil.UUID().toString()
            // Uses the same resource key as the lookup, so the next call finds this value.
            val deviceIdKey = applicationContext.getString(R.string.shared_prefs_device_id_key) ?: ""
            sharedPrefs.putValue(deviceIdKey, newDeviceId, false)
            return newDeviceId
        }
    }
}
