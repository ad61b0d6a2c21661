/*
 * Runs the app's single activity: it keeps the splash screen up until isReady becomes true, turns
 * launch and new intents into DeepLink values sent into deepLinkChannel, and collects app-flow and
 * user-state events to navigate or run effects. Dependencies come from Koin lazily, on first use.
 * performInitializations is the start-up step that refreshes configuration and user data, sets up
 * push notifications and starts the social wall. Most coroutine work runs inside launchSafely or
 * runSafely with empty lambdas, in lifecycleScope, so it stops when the activity is destroyed.
 */
package com.pelnevan.customer.activity.ui

import activityevents.AppInitialized
import analyticsevents.TrafficSourceEvent
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import appflow.AppFlowRepository
import com.gartetra.socialwall.data.ApiCallType
import com.gartetra.socialwall.data.SocialWallDeviceRepository
import com.pelnevan.customer.activity.data.ActivityRepository
import com.pelnevan.customer.common.AppInitCallback
import com.pelnevan.customer.common.AppInitializer
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.configuration.ConfigurationRepository
import com.pelnevan.customer.common.data.deeplink.DeepLinkRepository
import com.pelnevan.customer.common.data.permissions.PermissionsRepository
import com.pelnevan.customer.common.data.push.PushNotificationsRepository
import com.pelnevan.customer.common.data.traffic.TrafficRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.ext.launchSafely
import com.pelnevan.customer.common.ext.runSafely
import effects.Effect
import effects.EffectHost
import effects.OpenLinkEffect
import flowevents.NavigateBack
import flowevents.NavigateHome
import flowext.forScreen
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import navigation.navigateHome
import notifications.NotificationPermissionRequester
import org.koin.android.ext.android.get

class MainActivity : ComponentActivity(), EffectHost {
    /**
     * Assigned from outside this class; while it is null, navigation events and internal links are
     * silently ignored.
     */
    var navController: NavController? = null

    private val configurationStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ConfigurationRepository>()
    }
    private val userRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UserRepository>() }
    /**
     * Compose state read by the splash screen's keep-on-screen condition, so the splash stays
     * visible until something sets this to true.
     */
    val isReady = mutableStateOf(false)

    private val startupInitializer = lazy { get<AppInitializer>() }
    private val splashInitializer = lazy { get<AppInitializer>() }

    private val pushRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PushNotificationsRepository>() }
    private val deepLinkRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<DeepLinkRepository>() }
    private val permissionsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PermissionsRepository>() }
    private val analyticsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AnalyticsRepository>() }

    private val notificationPermissionRequester = NotificationPermissionRequester(this)

    private val socialWallRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SocialWallDeviceRepository>() }

    /**
     * Resolves the same UserRepository type as userRepository; this reference is used only to
     * collect events in onCreate.
     */
    private val userStateRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UserRepository>() }
    private val trafficRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<TrafficRepository>() }
    private val appFlowRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppFlowRepository>()
    }
    /**
     * Carries deep links built from notifications or intent URIs; send suspends inside its own
     * launched coroutine.
     */
    private val deepLinkChannel = Channel<DeepLink>()
    /**
     * NONE means no synchronization, so the first access must not race with another thread.
     */
    private val activityRepository by lazy(LazyThreadSafetyMode.NONE) { get<ActivityRepository>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUpSplashScreen(savedInstanceState)
        // Only on a fresh start: after recreation the original intent would otherwise be tracked
        // and turned into a deep link a second time.
        if (savedInstanceState == null) intent?.let(::handleIntent)

        lifecycleScope.launchSafely({}) {
            appFlowRepository
                .events
                .forScreen("main")
                .onEach { event ->
                    when (event) {
                        // Both branches use a safe call, so an event that arrives before
                        // navController is set does nothing.
                        NavigateHome -> navController?.navigateHome()
                        NavigateBack -> navController?.popBackStack()
                    }
                }
                .collect()
        }
        lifecycleScope.launchSafely({}) {
            userStateRepository.events.collect { effect -> dispatchEffect(effect) }
        }
        lifecycleScope.launchSafely({}) {
            // A null traffic source means no TrafficSourceEvent is sent.
            trafficRepository.getTrafficSource()?.let {
                analyticsRepository.track(TrafficSourceEvent(it))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        analyticsRepository.apply {
            // Each tracking call has its own runSafely, so a failure in attribution still lets
            // notification-opened tracking run.
            runSafely({ trackAttribution(intent) }, {})
            runSafely({ trackNotificationOpened(intent) }, {})
        }

        // A notification page URL takes priority; the intent's data URI is used only when this
        // extra is absent.
        val pageUrl = intent.getStringExtra("notification_page_url")
        if (pageUrl != null) {
            val title = intent.getStringExtra("notification_title")
            // Removing the extras means a later read of this same Intent object no longer finds
            // the notification link.
            intent.removeExtra("notification_page_url")
            intent.removeExtra("notification_title")
            lifecycleScope.launchSafely({}) {
                deepLinkRepository.fromNotification(title, pageUrl)?.let { deepLinkChannel.send(it) }
            }
        } else {
            intent.data?.let {
                lifecycleScope.launchSafely({}) {
                    // A null result from fromUri means the URI is not sent as a deep link.
                    deepLinkRepository.fromUri(null, it) {}?.let { deepLink ->
                        deepLinkChannel.send(deepLink)
                    }
                }
            }
        }
    }

    private fun setUpSplashScreen(bundle: Bundle?) {
        // installSplashScreen has to run before super.onCreate, which is why this method also
        // calls super.onCreate itself.
        installSplashScreen().setKeepOnScreenCondition { !isReady.value }
        super.onCreate(bundle)
        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val appInitializer = get<AppInitializer>()
        // The callback is always added to the list; if initialization has already finished,
        // onInitialized is also called right away.
        AppInitCallback(this, appInitializer).also { appInitializer.callbacks.items += it }
            .takeIf { appInitializer.isInitialized }?.onInitialized()
    }

    // Internal links are opened through the navigation graph, everything else handles itself.
    private fun dispatchEffect(effect: Effect) = when {
        // With no navController the internal link is dropped and the expression yields null.
        effect is OpenLinkEffect && effect.isInternal -> navController?.let { n ->
            val link = effect.link
            runSafely({ n.navigate(link) }, {})
        }

        else -> effect.execute(this)
    }

    fun performInitializations() {
        configurationStore.refresh()
        userRepository.refresh()
        activityRepository.onEvent(AppInitialized)

        when {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) on; below
            // that, push is registered without asking.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                val activity = notificationPermissionRequester.activity
                when (ContextCompat.checkSelfPermission(activity, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    true -> activity.pushRepository.register()

                    // The permission request is launched only once the lifecycle has reached at
                    // least CREATED; otherwise push stays unregistered here.
                    false -> if (activity.lifecycle.currentState >= Lifecycle.State.CREATED) {
                        notificationPermissionRequester.launcher.launch(POST_NOTIFICATIONS)
                    }
                }
            }

            else -> notificationPermissionRequester.activity.pushRepository.register()
        }

        // Passing dispatchEffect routes any resulting effect through the same internal-link and
        // execute handling.
        permissionsRepository.checkPermissions(::dispatchEffect)

        lifecycleScope.launchSafely({}) {
            // The social wall setup runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed before it finishes.
            socialWallRepository.init(
                false,
                AppConfigKey.SWCategories,
                AppConfigKey.SWApiKey,
                ApiCallType.TRENDING_PRODUCTS
            )
        }
    }
}
