package com.pelnevan.customer.common.data.reminder

import com.pelnevan.customer.common.awaitMemberCart
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.data.product.ProductsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.signIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class ReminderRepositoryTest {

    // Leaving the app with a cart schedules the reminder after the configured delay; when
    // it is due, the worker (made by the app's Koin worker factory) posts the cart notification.
    @Test
    fun cartReminderIsScheduledAndPosted() {
        StandIn.reset()
        val app = ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        signIn()
        val koin = GlobalContext.get()
        awaitMemberCart()
        runBlocking { koin.get<CartRepository>().addToCart(koin.get<ProductsRepository>().getProduct("P200")) }

        runBlocking { koin.get<ReminderRepository>().start() }
        val work = { WorkManager.getInstance(app).getWorkInfosByTag("CartReminderWorker").get().single() }
        idleUntil { work().state == WorkInfo.State.ENQUEUED }
        assertEquals(3_600_000L, work().initialDelayMillis)

        // WorkManager times the delay on the wall clock, which the test cannot move on: the
        // reminder is made due by dating its enqueue an hour back and handing it to the in-process
        // scheduler again.
        val workManager = WorkManagerImpl.getInstance(app)
        val id = work().id.toString()
        val due = runBlocking(Dispatchers.IO) {
            workManager.workDatabase.workSpecDao().setLastEnqueueTime(id, System.currentTimeMillis() - 3_600_000L)
            workManager.workDatabase.workSpecDao().getWorkSpec(id)!!
        }
        workManager.schedulers.filterIsInstance<GreedyScheduler>().single().schedule(due)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("tps_notification_channel", notifications.allNotifications.single().channelId)
        assertTrue(StandIn.requests.any { it.startsWith("GET media.shop.test/medias/P200") })
        idleUntil { work().state == WorkInfo.State.SUCCEEDED }
    }
}
