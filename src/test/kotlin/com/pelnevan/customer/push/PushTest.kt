package com.pelnevan.customer.push

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.FirebasePerformance
import com.neolane.android.v1.Neolane
import com.pelnevan.customer.App
import com.pelnevan.customer.MainActivity
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import com.pelnevan.customer.awaitServices
import testsupport.idleUntil
import com.pelnevan.customer.leaveHost
import com.pelnevan.customer.startHost
import com.pelnevan.customer.stopHost
import com.useinsider.insider.Insider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.StandIn

/**
 * Push messages, the consent banner and the cart reminder for a signed-in member, with App and
 * MainActivity started as the host starts them.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        awaitServices()
        runBlocking { koin.get<TokenRepository>().login("tom@shop.test", "Secret123!") }
        idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
    }

    @After
    fun stop() = stopHost()

    // The session start creates the "default" channel and asks for the notification
    // permission; once the member allows it, push registration starts: a new token registers the
    // device with the member's details; a message is tracked, then shown on that channel, opening
    // MainActivity on its page.
    @Test
    fun deviceRegistersAndMessagesShow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.contentReady.value }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The member allows it in the system's dialog.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(notifications.getNotificationChannel("default"))

        val service = Robolectric.buildService(NeolaneService::class.java).create().get()
        idleUntil { koin.get<UserRepository>().userStateFlow.value is UserState.Success }
        service.onNewToken("fcm-token-1")
        idleUntil { Neolane.getInstance().registrations.any { it.token == "fcm-token-1" } }
        val registration = Neolane.getInstance().registrations.last { it.token == "fcm-token-1" }
        assertEquals("4.4.5", registration.additionalParams["appVersionString"])
        assertEquals(110166, registration.additionalParams["appVersionCode"])
        // The key and marketing host are the stand-in's remote configuration's.
        val config = StandIn.store.seed.getAsJsonObject("remoteConfig")
        assertEquals(config.get("NeolaneIntegrationKey").asString, registration.integrationKey)
        assertEquals(config.get("NeolaneMarketingHost").asString, registration.marketingHost)

        val data = Bundle().apply {
            putString("_msg", "Your favourites are on offer")
            putString("Title", "Offers")
            putString("_mId", "41")
            putString("_dId", "D-7")
            putString("webpageURL", "http://www.shop.test/offers")
        }
        service.onMessageReceived(RemoteMessage(data))
        assertTrue(Neolane.getInstance().receipts.any { it.messageId == 41 && it.deliveryId == "D-7" })
        val shown = shadowOf(notifications).getNotification(41)
        assertEquals("default", shown.channelId)
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
        assertEquals("http://www.shop.test/offers", opens.getStringExtra("notification_page_url"))
    }

    // Two messages shown at once each open their own page, not the first message's.
    @Test
    fun eachNotificationOpensItsOwnMessage() {
        val service = Robolectric.buildService(NeolaneService::class.java).create().get()
        fun message(id: String, page: String) = RemoteMessage(Bundle().apply {
            putString("_msg", "Message $id")
            putString("_mId", id)
            putString("_dId", "D-$id")
            putString("webpageURL", page)
        })
        service.onMessageReceived(message("51", "http://www.shop.test/offers"))
        service.onMessageReceived(message("52", "http://www.shop.test/new-in"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        fun opens(id: Int) = shadowOf(notifications.getNotification(id).contentIntent).savedIntent
        assertEquals("http://www.shop.test/offers", opens(51).getStringExtra("notification_page_url"))
        assertEquals("http://www.shop.test/new-in", opens(52).getStringExtra("notification_page_url"))
        assertEquals("52", opens(52).getStringExtra("notification_message_id"))
    }

    // With no consent choice saved, the session start shows the consent banner;
    // "Reject all" turns the other SDKs' switches off.
    @Test
    fun consentBannerAtStartSetsTheSdkSwitches() {
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
        Insider.Instance.setGDPRConsent(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { !FirebasePerformance.getInstance().isPerformanceCollectionEnabled }
        assertFalse(Insider.Instance.isGDPRConsent)
    }

    // When the app goes to the background with a member signed in, a cart reminder is
    // queued; coming back cancels it.
    @Test
    fun cartReminderFollowsTheAppLifecycle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { activity.get().contentReady.value }
        val work = WorkManager.getInstance(app)
        val reminders = { work.getWorkInfosByTag("CartReminderWorker").get() }
        activity.pause().stop()
        // The process lifecycle reports the app's stop after its short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { reminders().any { it.state == WorkInfo.State.ENQUEUED } }
        activity.start().resume()
        idleUntil { reminders().all { it.state == WorkInfo.State.CANCELLED } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
