/*
 * Applies per-vendor consent results to each SDK in turn. All four checks start concurrently with
 * async inside coroutineScope, and each is awaited just before the block that uses it. The Insider
 * result is stored on consent, and the gdpr_consent preference is rewritten and sent only when it
 * is missing or different. Firebase Analytics receives a consent bundle and a collection flag, and
 * Firebase Performance's enabled state is set under a lock. The last result goes through
 * tryCatching, followed by fixed log calls.
 */
package com.pelnevan.customer.common.data.permissions

import C9.g_2
import La.b
import android.os.Bundle
import android.util.Log
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.internal.measurement.l0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelnevan.customer.common.ext.tryCatching
import com.useinsider.insider.A_2
import com.useinsider.insider.H_2
import com.useinsider.insider.K_2
import com.useinsider.insider.Y_2
import com.useinsider.insider.e_2
import com.useinsider.insider.q_2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import java.util.concurrent.ExecutorService

internal suspend fun PrivacyPermissionsManager.updateSdksPermissions() =
    coroutineScope {
        // Each async starts at once, so the checks overlap. coroutineScope returns only after all
        // of them finish, and a failure in one cancels the rest.
        val deferredInsiderConfig = async { checkOneTrustPermissions("insider") }
        val deferredFirebaseConfig = async { checkOneTrustPermissions("firebase_analytics") }
        val deferredFirebasePerformanceConfig = async { checkOneTrustPermissions("firebase_performance") }
        val deferredSolraRenConfig = async { checkOneTrustPermissions("solraren") }


        // INSIDER
        val config = deferredInsiderConfig.await()
        consent.insiderEnabled = config
        // Store the GDPR consent and send it when it has changed
        try {
            val core: q_2? = e_2.c.a
            if (core != null && !core.e) {
                val preferences = e_2.c.a.l
                // A missing key counts as changed. Otherwise the stored value (default true) is
                // compared with the new one: stored true with config false triggers a rewrite and
                // send, while stored true with config true does nothing.
                if (!preferences.contains("gdpr_consent") || preferences.getBoolean("gdpr_consent", true) != config) {
                    e_2.c.a.q(config)
                    val updatedCore: q_2 = e_2.c.a
                    try {
                        val sender: K_2 = updatedCore.i
                        val builder: A_2 = updatedCore.g
                        val flag = updatedCore.k
                        val payload: JSONObject = builder.b(Y_2.N(updatedCore.o.g), updatedCore.o.i, flag)
                        // The JSON payload is handed to the sender's ExecutorService, so the send
                        // happens off this coroutine.
                        val task = H_2(sender, payload, 1)
                        (sender.a as ExecutorService).execute(task)
                    } catch (e: Exception) {
                        // Failures while building or queueing the payload go to the core's e
                        // method, so the outer steps still run.
                        updatedCore.e(e)
                    }
                }
            }
        } catch (e: Exception) {
            e_2.c.a.e(e)
        }
        // These three calls run on every invocation, whether or not the preference changed above.
        e_2.c.b(config)
        e_2.c.c(config)
        e_2.c.d(config)

        // FIREBASE Analytics
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        val firebaseConsentConfig = deferredFirebaseConfig.await()
        // Only an AD_STORAGE entry is built; for example, false maps to DENIED.
        val consentSettings = mapOf(
            if (firebaseConsentConfig) {
                FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED
            } else {
                FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED
            }
        )
        // Consent status ordinal 0 is granted, 1 is denied
        val consentBundle = Bundle()
        // A missing entry or any other ordinal leaves the key out of the bundle.
        when (consentSettings[FirebaseAnalytics.ConsentType.AD_STORAGE]?.ordinal) {
            0 -> consentBundle.putString("ad_storage", "granted")
            1 -> consentBundle.putString("ad_storage", "denied")
        }
        when (consentSettings[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE]?.ordinal) {
            0 -> consentBundle.putString("analytics_storage", "granted")
            1 -> consentBundle.putString("analytics_storage", "denied")
        }
        when (consentSettings[FirebaseAnalytics.ConsentType.AD_USER_DATA]?.ordinal) {
            0 -> consentBundle.putString("ad_user_data", "granted")
            1 -> consentBundle.putString("ad_user_data", "denied")
        }
        when (consentSettings[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION]?.ordinal) {
            0 -> consentBundle.putString("ad_personalization", "granted")
            1 -> consentBundle.putString("ad_personalization", "denied")
        }
        // Two separate calls are made: one carries the bundle, the other carries the raw boolean.
        val consentMeasurement: g0_2 = firebaseAnalytics.a
        consentMeasurement.e(k0_2(consentMeasurement, consentBundle, 1))
        val collectionMeasurement: g0_2 = firebaseAnalytics.a
        collectionMeasurement.e(l0_2(collectionMeasurement, firebaseConsentConfig, 0))


        // FIREBASE Performance
        val firebasePerformanceConfig = deferredFirebasePerformanceConfig.await()
        val firebasePerformance = g_2.c().b(b::class.java) as b
        synchronized(firebasePerformance) {
            try {
                // If this throws IllegalStateException, the whole block is skipped and nothing is
                // changed.
                g_2.c()
            } catch (e: IllegalStateException) {
                return@synchronized
            }
            // When this reports true, the result is not applied; it is only logged if logging is
            // on.
            if (firebasePerformance.b.g()) {
                val logger = b.d
                if (logger.b_2) {
                    Log.i("FirebasePerformance", "Firebase Performance is permanently disabled")
                }
            } else {
                val configResolver: Na.a_2 = firebasePerformance.b
                if (!configResolver.g()) {
                    Na.c_2.j()
                    configResolver.c.g("isEnabled", firebasePerformanceConfig)
                }
                // This is set after the "isEnabled" write, so both hold the same value. For
                // example, false is stored in both and logs "Disabled" when logging is on.
                firebasePerformance.c = firebasePerformanceConfig
                if (firebasePerformanceConfig) {
                    val logger = b.d
                    if (logger.b_2) {
                        Log.i("FirebasePerformance", "Firebase Performance is Enabled")
                    }
                } else if (false == firebasePerformance.c) {
                    val logger = b.d
                    if (logger.b_2) {
                        Log.i("FirebasePerformance", "Firebase Performance is Disabled")
                    }
                }
            }
        }

        // SolraRen
        val solraRenConfig = deferredSolraRenConfig.await()
        tryCatching(Kh.e_2(this@updateSdksPermissions, solraRenConfig, 3), io.a_2(9))

        val log = jp.a_2.a

        // The same tag-and-call pair runs four times, after all results are applied.
        log.K("ONETRUST")
        f3.b.I()

        log.K("ONETRUST")
        f3.b.I()

        log.K("ONETRUST")
        f3.b.I()

        log.K("ONETRUST")
        f3.b.I()

    }
