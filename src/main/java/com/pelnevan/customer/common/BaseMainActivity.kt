/*
 * Base activity that keeps the splash screen up until the application runs a registered service
 * listener, then starts the session and builds the Compose navigation UI. onCreate registers an
 * AppAction with BaseTPSApp. When it executes, a coroutine calls initSession, reads the launch
 * intent, waits for the first auth value and only then sets the content. The listener unregisters
 * itself after launching that coroutine, or in onDestroy if it never ran. Subclasses supply the
 * navigation graph and extra composition locals, and the activity itself is provided to
 * composables as the command receiver.
 */
package com.pelnevan.customer.common

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.graphics.Color
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.plusAssign
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.gartetra.asw.consumer2.app.AppAction
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.theme.AppTheme
import com.pelnevan.customer.common.theme.cornerRadius
import com.pelnevan.customer.common.ui.ActivityListener
import com.pelnevan.customer.common.ui.ActivityListenerRegistry
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.composables.LocalConfigRepository
import com.pelnevan.customer.common.ui.composables.LocalWebBaseUrl
import com.pelnevan.customer.common.ui.composables.LocalImageBaseUrl
import com.pelnevan.customer.common.utils.BottomSheetStateHolderNavigator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

abstract class BaseMainActivity : AppCompatActivity(), ActivityListenerRegistry {
    /**
     * Called inside the composition with the startFresh flag computed from auth state and the
     * launch intent.
     */
    protected abstract fun createNavGraph(navController: NavController, startFresh: Boolean): NavGraph
    /**
     * These values are spread after the four fixed locals in the CompositionLocalProvider call.
     */
    protected abstract fun getLocalProviders(): Array<ProvidedValue<*>>

    protected val extraLocals: Array<ProvidedValue<*>> =  emptyArray()

    /**
     * Resolved lazily through Koin on first access.
     */
    private val configRepository by inject<ConfigRepository>()
    private val userRepository by inject<UserRepository>()

    // The service listener while it is still registered on the application
    private var serviceListener: AppAction? = null

    // Keeps the splash screen on screen until the content has been composed
    val contentReady = mutableStateOf(false)

    /**
     * Runs in the listener's coroutine before the intent is read and the first auth value is
     * awaited.
     */
    open fun initSession() {
        configRepository.fetchRemoteConfigurations()
        configRepository.fetchFirebaseRemoteConfigurations()
        userRepository.refreshUserState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate. The condition keeps the splash visible while
        // contentReady is false, and it only turns true once the composition below runs.
        installSplashScreen().setKeepOnScreenCondition { !contentReady.value }
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which are made transparent in the
        // DisposableEffect further down.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val app = get<BaseTPSApp>()
        // Nothing is composed in onCreate itself; content appears only after the application calls
        // execute on this listener.
        serviceListener = object : AppAction() {
            override fun execute() {
                lifecycleScope.launch {
                    initSession()
                    // The notification extra is preferred, then the intent's data. Only nullness
                    // matters, so a launch through a link with data gives a non-null value and
                    // startFresh false even for a signed-in user.
                    val notificationUrl = intent.getStringExtra("notification_page_url")
                        ?: intent.data
                    // Only a signed-in user who was not opened through a notification or link starts fresh
                    val startFresh = userRepository.sharedAuthFlow.first() && notificationUrl == null
                    // setContent is wrapped so it is posted to the main thread.
                    runOnUiThread {
                        setContent {
                            AppTheme {
                                val systemUiController = rememberSystemUiController()
                                // Keyed on the controller, so the bar colors are applied once per
                                // controller instance; there is nothing to undo on dispose.
                                DisposableEffect(systemUiController) {
                                    systemUiController.setSystemBarsColor(
                                        color = Color.Transparent,
                                        darkIcons = true
                                    )
                                    onDispose {}
                                }
                                // With skipHalfExpanded the sheet moves only between hidden and
                                // fully expanded.
                                val state = rememberModalBottomSheetState(
                                    initialValue = ModalBottomSheetValue.Hidden,
                                    skipHalfExpanded = true
                                )
                                val scope = rememberCoroutineScope()
                                // Remembered per scope and sheet state and handed to
                                // rememberNavController, so this navigator and the
                                // BottomSheetNavigator below share the same sheet state.
                                val bottomSheetStateHolderNavigator = remember(scope, state) {
                                    BottomSheetStateHolderNavigator(scope, state)
                                }
                                val navController = rememberNavController(bottomSheetStateHolderNavigator)
                                // The BottomSheetNavigator is added to the controller's navigator
                                // provider once per state and controller pair.
                                // ModalBottomSheetLayout needs this same instance to render sheet
                                // destinations.
                                val bottomSheetNavigator = remember(state, navController) {
                                    BottomSheetNavigator(state).also {
                                        navController.navigatorProvider += it
                                    }
                                }
                                // Both URLs read as the collectAsState initial value until their
                                // config flow first emits.
                                val imageBaseUrl by _imageBaseUrlFlow.collectAsState("")
                                val webBaseUrl by _webBaseUrlFlow.collectAsState("")

                                CompositionLocalProvider(
                                    LocalConfigRepository provides configRepository,
                                    LocalImageBaseUrl provides imageBaseUrl,
                                    LocalWebBaseUrl provides webBaseUrl,
                                    LocalActivityCommandReceiver provides this@BaseMainActivity,
                                    *getLocalProviders(),
                                    content = {
                                        ModalBottomSheetLayout(
                                            bottomSheetNavigator = bottomSheetNavigator,
                                            sheetShape = RoundedCornerShape(
                                                topStart = cornerRadius,
                                                topEnd = cornerRadius
                                            )
                                        ) {
                                            NavHost(
                                                navController = navController,
                                                graph = createNavGraph(navController, startFresh),
                                            )
                                        }
                                    }
                                )
                                // Written during the first composition, which releases the splash
                                // condition set in onCreate.
                                contentReady.value = true
                            }
                        }
                    }
                }
                // Runs right after launching the coroutine, without waiting for it, so each
                // activity handles execute at most once. Clearing the field keeps onDestroy from
                // removing it again.
                app.removeServiceListener(this)
                serviceListener = null
            }
        }.also { app.addServiceListener(it) }
    }

    override fun onDestroy() {
        // Covers an activity destroyed before the application ran the listener; otherwise the
        // application would keep a listener whose closure holds this activity.
        serviceListener?.let { get<BaseTPSApp>().removeServiceListener(it) }
        serviceListener = null
        super.onDestroy()
    }

    /**
     * Lazy, so each flow is created on first read during composition and reused across
     * recompositions.
     */
    val _imageBaseUrlFlow by lazy { configRepository.createConfigFlow(AppConfigKey.ImageBaseUrl) }
    val _webBaseUrlFlow by lazy { configRepository.createConfigFlow(AppConfigKey.WebBaseUrl) }

    /**
     * The activity is also exposed as LocalActivityCommandReceiver, so a listener reaching it
     * through register gets this activity attached.
     */
    override fun register(activityCommand: ActivityListener) {
        activityCommand.attachActivity(this)
    }
}
