/*
 * Turns a fixed defaults map into string pairs, wraps them as JSON in a config snapshot and puts
 * that into the remote config's defaults cache. A JSON failure is logged and replaced by an
 * already completed null task, so the await at the end still resolves
 */
package com.pelnevan.customer.common.data.configuration

import android.util.Log
import com.google.firebase.concurrent.a_2
import configstore.ConfigSnapshot
import continuations.IndexedContinuation
import kotlinx.coroutines.tasks.await
import org.json.JSONException
import org.json.JSONObject
import remoteconfig.RemoteConfigInstance
import support.TaskFactory

private suspend fun ConfigurationRepositoryImpl.setFirebaseDefaults(firebase: RemoteConfigInstance): Any? {
    // Holds one string entry, so the converted map always ends up with exactly one pair
    val JSONObjectDefaults = mutableMapOf<String, Any>("TaggstarAPIKey" to "app-control")
    val defaults = HashMap<String, String>()

    // Byte arrays are decoded as text, every other value uses its string form
    for ((key, value) in JSONObjectDefaults) {
        if (value is ByteArray) {
            defaults[key] = java.lang.String(value).toString()
        } else {
            defaults[key] = value.toString()
        }
    }

    // Both branches yield a task, so the single await covers both the success and the error path
    return try {
        val settingsBuilder = ConfigSnapshot.newBuilder().apply {
            configsJson = JSONObject(defaults)
        }
        firebase.defaultsCache.put(settingsBuilder.build()).continueOnSuccess(a_2.a(), IndexedContinuation(22))
    } catch (e: JSONException) {
        Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
        TaskFactory.completed(null)
    }.await()
}
