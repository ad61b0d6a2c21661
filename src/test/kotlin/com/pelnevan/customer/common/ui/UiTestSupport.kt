package com.pelnevan.customer.common.ui

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.test.core.app.ActivityScenario
import com.pelnevan.customer.R
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.theme.AppTheme
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.ui.composables.LocalConfigRepository
import com.pelnevan.customer.common.ui.composables.LocalImageBaseUrl
import com.pelnevan.customer.common.ui.composables.LocalWebBaseUrl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import testsupport.StandIn

/**
 * A screen host in the theme the main activity has after its splash, taking activity commands the
 * way BaseMainActivity does: by handing itself to each listener.
 */
class UiTestHost : AppCompatActivity(), ActivityListenerRegistry {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
    }

    override fun register(listener: ActivityListener) {
        listener.attachActivity(this)
    }
}

/**
 * Starts the test app against a reset stand-in. Firebase's session tracking reports activity
 * starts to its own service, which Robolectric does not run, so its activity callbacks are taken
 * out.
 */
fun TestTPSApp.startForUi(): TestTPSApp {
    StandIn.reset()
    awaitStarted()
    val sessions = Class.forName("com.google.firebase.sessions.SessionsActivityLifecycleCallbacks")
    unregisterActivityLifecycleCallbacks(sessions.getField("INSTANCE").get(null) as Application.ActivityLifecycleCallbacks)
    shadowOf(packageManager).addActivityIfNotPresent(ComponentName(this, UiTestHost::class.java))
    return this
}

/**
 * Shows content as BaseMainActivity does: in the app's theme, with the configuration repository,
 * the image and web base URLs of the configuration and the activity as command receiver provided.
 */
fun showInHost(content: @Composable () -> Unit): ActivityScenario<UiTestHost> {
    val config = GlobalContext.get().get<ConfigRepository>()
    val imageBaseUrl = runBlocking { config.createConfigFlow(AppConfigKey.ImageBaseUrl).first() }
    val webBaseUrl = runBlocking { config.createConfigFlow(AppConfigKey.WebBaseUrl).first() }
    return ActivityScenario.launch(UiTestHost::class.java).onActivity { activity ->
        activity.setContent {
            AppTheme {
                CompositionLocalProvider(
                    LocalConfigRepository provides config,
                    LocalImageBaseUrl provides imageBaseUrl,
                    LocalWebBaseUrl provides webBaseUrl,
                    LocalActivityCommandReceiver provides activity,
                    content = content,
                )
            }
        }
    }
}
