/*
 * Robolectric tests of a ConsumerApp start-up, run on TestConsumerApp. Its onCreate starts
 * StandIn, and its network interceptor adds each outgoing request to app.sent. Each test first
 * waits in start() until the configuration has loaded, then checks one result of the start: the
 * App Check provider and the merged bundled and remote configuration, values read from the current
 * environment's section, what switching environment does, the version check that opens the update
 * screen, and restoring a stored session. Loading and LiveData updates finish on the main looper,
 * so several tests poll it with idleUntil.
 */
package com.gartetra.asw.consumer2.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.ConfigKey
import com.gartetra.asw.consumer2.app.versioning.VersionCheckerActivity
import com.gartetra.asw.consumer2.lang.locale.LocaleHelper
import com.gartetra.asw.consumer2.lang.translate
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.utils.Credentials
import com.gartetra.asw.consumer2.utils.CredentialsStore
import com.gartetra.common.config.ConfigurationManager.LoadState
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.gson.Gson
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = TestConsumerApp::class)
class ConsumerAppStartTest {

    private val app: TestConsumerApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // awaitStarted waits on configurationManager.state only, so tests that read the version
        // rules wait for versionState on their own as well.
        app.awaitStarted()
    }

    // The bundled configuration is read, then the version rules and the remote configuration
    // are fetched and merged in.
    @Test
    fun startLoadsTheBundledAndRemoteConfiguration() {
        // assertSame compares instance identity, so this passes only if the Play Integrity factory
        // singleton itself was installed as the App Check provider during start-up.
        assertSame(PlayIntegrityAppCheckProviderFactory.getInstance(), FirebaseAppCheck.getInstance().providerFactory)
        // The version rules load apart from the main configuration, so versionConfig is read only
        // after versionState reports Loaded.
        idleUntil { app.configurationManager.versionState.value == LoadState.Loaded }

        assertEquals("http://www.shop.test/app", app.configurationManager.versionConfig?.getString("AppStoreURL"))
        assertEquals("http://cms.shop.test/cms/pages/home", app.getConfigString("HomeUrl"))
        assertEquals("http://api.shop.test/", app.getConfigValue(ConfigKey.ApiBaseUrl, true))
        // ConfigurationURL is checked only by its ending, which keeps the brace-wrapped
        // version-name segment as written in the bundled file.
        assertTrue(app.configurationManager.localConfig?.getString("ConfigurationURL")!!.endsWith("{config-version-name}.json"))
    }

    // Localized values come from the section of the current environment.
    @Test
    fun valuesAreReadFromTheEnvironmentSection() {
        // The app starts in ENGLISH_UK, so the localized values below come from that environment's
        // section.
        assertEquals(TestConsumerApp.ENGLISH_UK, app.environment)
        assertEquals("occ/v2", app.getLocalizedConfigValue(ConfigKey.ApiVersion))
        assertEquals("shop", app.getLocalizedString("BaseSiteId"))
        assertEquals("mobile_android", app.translate("ClientIdKey"))
        // A key of the top level is not a value of the section.
        assertNull(app.translate("VersionConfigurationURL"))
        // getConfigString reads the top level, so the same key that translate gave null for
        // resolves here.
        assertEquals("http://config.shop.test/mobile/version.json", app.getConfigString("VersionConfigurationURL"))
    }

    // A country change signs the user out and the API calls carry the new language.
    @Test
    fun changingCountryClearsTheSessionAndSwitchesLanguageAndForms() {
        // A saved login and token are stored first, so the environment switch has something to
        // clear.
        CredentialsStore.saveCredentials(app, Credentials("jane@shop.test", "Secret123!"), app.getStorageName())
        CredentialsStore.saveLoginToken(app, Token("t", "bearer", "r", 60, "basic", TokenAuthType.USER))

        // The asserts below follow with no idling, so the sign-out, the locale change and the form
        // reload are expected to happen during this assignment.
        app.environment = TestConsumerApp.IRELAND_UK

        assertFalse(CredentialsStore.hasCredentials(app))
        assertNull(CredentialsStore.getLoginToken(app))
        // Both the localized context and LocaleHelper must report the country of IRELAND_UK, IE.
        assertEquals("IE", app.localizedContext!!.resources.configuration.locales[0].country)
        assertEquals("IE", LocaleHelper.resolveLocale(app).country)
        assertNotNull(app.formManager.getForm("ovoLogin.json"))

        // The product call goes out through the API clients, so its request lands in app.sent. It
        // is picked by path, and its lang parameter must be the environment's code, ga, not its
        // language, en.
        runBlocking { app.apiManager.productController.getProductDetail("P100", FieldsRequested.BASIC) }
        val sent = app.sent.last { it.url.encodedPath.endsWith("/products/P100") }
        assertEquals("ga", sent.url.queryParameter("lang"))
    }

    // A matching version rule opens the update screen with the store address.
    @Test
    fun aMatchingVersionRuleOpensTheUpdateScreen() {
        idleUntil { app.configurationManager.versionState.value == LoadState.Loaded }
        // The shadow of the application records started activities, and none may have started
        // before the version check runs.
        val activities = shadowOf(app as Application)
        assertNull(activities.nextStartedActivity)

        // versionCode is a var in TestConsumerApp only so that this test can set 0 here, low
        // enough for the loaded version rule to match.
        app.versionCode = 0
        app.checkAppVersion()

        val intent = activities.nextStartedActivity
        assertEquals(VersionCheckerActivity::class.java.name, intent.component?.className)
        assertEquals("http://www.shop.test/app", intent.getStringExtra("AppStoreURL"))
        // The extra is read with a default of true, so a false result shows that HardMode was
        // present and set to false.
        assertFalse(intent.getBooleanExtra("HardMode", true))
    }

    // Listeners run once the session is restored, and the stored login token is used.
    @Test
    fun restoredTokensReachTheApiAndListenersRun() {
        // runs counts how often the listener has run.
        var runs = 0
        app.addServiceListener(object : AppAction() {
            override fun execute() { runs++ }
        })
        // The session was restored during start-up, so adding the listener runs it at once.
        assertEquals(1, runs)

        // A signed-in session is on the device; the API clients have forgotten it (a new start).
        runBlocking { app.oauthManager.getLoggedUserToken("jane@shop.test", "Secret123!") }
        // The stored token is parsed before the clients forget theirs, so its access token can be
        // compared with the header later.
        val stored = Gson().fromJson(CredentialsStore.getLoginToken(app), Token::class.java)
        // After this the token exists only in storage, so the header checked at the end shows that
        // restoreSessionTokens read it from there.
        app.apiManager.updateToken(null)

        app.restoreSessionTokens()
        // restoreSessionTokens runs the registered listeners again, taking runs from 1 to 2.
        assertEquals(2, runs)

        val user = runBlocking { app.apiManager.userController.getUser() }
        assertEquals("jane@shop.test", user.body?.uid)
        // The header is the token type, a space and the access token, so it must equal bearer
        // followed by the stored access token.
        assertEquals("bearer ${stored.accessToken}", app.sent.last().header("Authorization"))
    }
}
