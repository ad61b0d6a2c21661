/*
 * Sets up the app's main screen: it supplies the deep-link channel and an image loader to Compose,
 * builds the root navigation graph, and starts push and consent setup when the session begins.
 * Incoming intents go through handleIntent, which resolves them to DeepLink values in coroutines
 * and sends them into deepLinkChannel for whatever reads LocalDeepLinkChannel. Session start
 * creates the notification channel first, then requests permission or registers for push, then
 * initializes the consent SDK.
 */
package com.pelnevan.customer

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.ProvidedValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.skydoves.landscapist.coil.LocalCoilImageLoader
import com.pelnevan.customer.common.BaseMainActivity
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.OneTrustManager
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.composables.LocalDeepLinkChannel
import com.pelnevan.customer.common.ui.composables.createCoilImageLoader
import com.pelnevan.customer.push.NeolaneManager
import com.pelnevan.customer.ui.navigation.createRootGraph
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import timber.log.Timber

class MainActivity: BaseMainActivity(), ActivityListenerRegistry {
    /**
     * Each dependency is resolved from Koin on first use, not at construction.
     */
    private val neolaneManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<NeolaneManager>() }
    private val deepLinkRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<DeepLinkRepository>() }
    private val oneTrustManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<OneTrustManager>() }
    private val analyticsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsRepository>() }
    /**
     * Built during field initialization so its registerForActivityResult call happens before the
     * activity reaches STARTED, which the Activity Result API requires.
     */
    private val notificationPermissionHelper = NotificationPermissionHelper()
    /**
     * A default Channel has no buffer, so each send suspends until a receiver takes the value;
     * sends launched in lifecycleScope are cancelled if the activity is destroyed first.
     */
    private val deepLinkChannel = Channel<DeepLink>()

    /**
     * Each call builds a new Coil loader that uses the app's user agent.
     */
    override fun getLocalProviders(): Array<ProvidedValue<*>> {
        return arrayOf(
            LocalDeepLinkChannel.provides(deepLinkChannel),
            LocalCoilImageLoader.provides(applicationContext.createCoilImageLoader(get<BaseTPSApp>().getUserAgent())),
        )
    }

    /**
     * The session starts once the app's services are ready; push registration, the notification
     * permission and the consent SDK start with it.
     */
    override fun initSession() {
        super.initSession()
        // Runs after the base session setup has finished.
        performInitializations()
    }

    private fun performInitializations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Push messages are posted on this channel whether or not the permission dialog is
            // shown.
            notificationPermissionHelper.createDefaultChannel()
        }
        notificationPermissionHelper.requestNotificationPermission()
        // Permissions are applied only in the callback, after the consent SDK has finished
        // initializing.
        oneTrustManager.initializeOneTrust {
            oneTrustManager.updatePermissions(this@MainActivity)
        }
    }

    override fun createNavGraph(navController: NavController, enableCustomSplash: Boolean): NavGraph {
        return navController.createRootGraph(enableCustomSplash)
    }

    private inner class NotificationPermissionHelper {
        private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ::onPostNotificationsPermissionResult
        )

        /**
         * Creating a channel with an id that already exists does not add a second channel, so this
         * can run on every session start.
         */
        fun createDefaultChannel() {
            val notificationManager = ContextCompat.getSystemService(
                this@MainActivity,
                NotificationManager::class.java
            )!!

            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "default",
                    getString(R.string.default_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        fun requestNotificationPermission() {
            // Below API 33 there is no runtime notification permission, so registration goes ahead
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val isSelfPermissionGranted = ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                )

                if (isSelfPermissionGranted == PackageManager.PERMISSION_GRANTED) {
                    registerForPush()
                } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                registerForPush()
            }
        }

        fun registerForPush() {
            neolaneManager.initialize()
        }

        /**
         * When permission is denied, push is not registered and nothing else happens.
         */
        private fun onPostNotificationsPermissionResult(isGranted: Boolean) {
            Timber.d("POST_NOTIFICATIONS permissions granted: $isGranted")
            if (isGranted) {
                registerForPush()
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        // Campaign tracking runs on every intent, before the notification extras are removed.
        analyticsRepository.trackCampaign(intent)
        //We first check if the deeplink intent originates from a push-notification
        intent.getStringExtra("notification_page_url")?.let { htmlPageUrl ->
            val title = intent.getStringExtra("notification_title")

            // The extras are removed so that a later read of this same intent object does not
            // route the notification again.
            intent.removeExtra("notification_page_url")
            intent.removeExtra("notification_title")

            // Resolution can return null, and then nothing is sent.
            lifecycleScope.launch {
                deepLinkRepository.getDeepLink(title, htmlPageUrl)?.let {
                    deepLinkChannel.send(it)
                }
            }
            //We then check if a deeplink originates from a normal deeplink intent
        } ?: intent.data?.let { deepLink ->
            lifecycleScope.launch {
                // Plain deep links have no title, so null is passed.
                deepLinkRepository.getDeepLink(null, deepLink.toString())?.let {
                    deepLinkChannel.send(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated and its intent was already
        // handled once.
        if (savedInstanceState == null) intent?.let(::handleIntent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onNewIntent does not replace the intent returned by getIntent, so the new intent is
        // handled directly.
        handleIntent(intent)
    }

}
