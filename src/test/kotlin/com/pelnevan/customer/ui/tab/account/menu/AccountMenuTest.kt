/*
 * Composes the account menu on its own and drives its rows against StandIn.store. Row clicks are
 * only recorded in routes, so routing is checked as a list. Log out and the privacy notice are
 * checked through the auth flow and the server's profile. The privacy-settings row needs an
 * activity attached after the click, and Refer a friend needs a custom-tabs service registered
 * before the menu is shown.
 */
package com.pelnevan.customer.ui.tab.account.menu

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountMenuDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import com.pelnevan.customer.ui.tab.account.menu.ui.accountScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.MentionMe
import standin.obj
import testsupport.StandIn

class AccountMenuTest : AccountScreenTest() {

    /**
     * Holds the routes handed to onDestinationSelected, in click order; JUnit gives each test a
     * new instance, so each test starts with an empty list.
     */
    private val routes = mutableListOf<String>()

    private fun menu() = screens(AccountMenuDestination.routeDefinition()) {
        // The five other callbacks are no-ops; only the selected destination is observed.
        accountScreen({}, {}, {}, {}, {}, onDestinationSelected = { routes += it })
    }

    // The signed-in menu shows its sections, and a row hands its section's route on.
    @Test
    fun aMenuRowOpensItsSection() {
        menu()
        await("My details")
        node("Address book").performClick()
        node("Marketing preferences").performClick()
        // Nothing navigates, so the second row is still there to click after the first.
        assertEquals(listOf("address-book", "marketing-preferences"), routes)
    }

    // Log out, confirmed in the dialog, ends the session.
    @Test
    fun logOut() {
        menu()
        await("Logout").performClick()
        await("Are you sure you want to logout?")
        // Both the menu row and the dialog's button match; index 1 is taken to be the dialog's
        // button.
        compose.onAllNodes(hasText("Logout") and hasClickAction())[1].performClick()
        val users = GlobalContext.get().get<UserRepository>()
        // Polls the auth flow's current value until it reads false.
        idleUntil { !runBlocking { users.sharedAuthFlow.first() } }
    }

    // A privacy-policy update is shown after sign-in and, once acknowledged, is saved on the
    // server.
    @Test
    fun acknowledgePrivacyPolicyUpdate() {
        // Set before menu() so that the screen finds the pending privacy update when it first
        // loads the profile.
        StandIn.store.users["jane@shop.test"]!!.profile.add("agreements", obj("privacyUpdateRequired" to true, "termsUpdateRequired" to false))
        menu()
        await("Got it").performClick()
        idleUntil { StandIn.store.users["jane@shop.test"]!!.profile.getAsJsonObject("agreements")["privacyUpdateRequired"]?.asBoolean == false }
        // Lets the notice recompose away before the test checks that it is gone.
        compose.waitForIdle()
        assertFalse(shown("Got it"))
    }

    // The privacy settings row opens the consent SDK's preference centre on the activity.
    @Test
    fun cookiePreferencesOpenThePreferenceCentre() {
        menu()
        await("Cookie and privacy settings").performClick()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // The click must have queued exactly one command; it is given a fresh activity with an
        // AppCompat theme so that its dialog can inflate.
        commands.single().attachActivity(activity)
        // Runs the main looper's pending work, so the dialog is shown before its title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Privacy preference centre", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    // Refer a friend asks the referral service for the user's dashboard (enrolling them) and
    // opens it in a Custom Tab, bound to the browser's custom-tabs service.
    @Test
    fun referAFriendOpensTheDashboardInACustomTab() {
        val bind = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome")
        // Makes a bind to the custom-tabs action in the browser package connect to Tabs, so the
        // menu's tab can get a session.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName("com.android.chrome", "Tabs"), Tabs().onBind(bind))
        menu()
        await("Refer a friend").performClick()
        // waitForIdle inside the poll keeps compose work moving; peek leaves the started intent
        // queued for the next line.
        idleUntil { compose.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
        val tab = shadowOf(app).nextStartedActivity
        // getValue fails the test if the click did not enroll the user as a referrer.
        val referrer = MentionMe.state(StandIn.store).referrers.getValue("jane@shop.test")
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://tag.mention-me.com/dashboard/${referrer.code}", tab.dataString)
        // The session extra shows that the tab was opened with the bound service's session.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    /** The browser's custom-tabs service, as far as the account menu binds to it. */
    private class Tabs : CustomTabsService() {
        /**
         * warmup and newSession succeed so that a session can be made; the other calls decline or
         * return nothing.
         */
        override fun warmup(flags: Long) = true
        override fun newSession(sessionToken: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: MutableList<Bundle>?) = true
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = false
        override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false
        override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = RESULT_FAILURE_DISALLOWED
        override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
        override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
    }
}
