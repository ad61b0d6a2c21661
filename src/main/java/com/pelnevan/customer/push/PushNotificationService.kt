/*
 * Turns incoming push data into a system notification and records refreshed push tokens. When a
 * message carries "_mId", "_dId" and "_msg", it starts a delivery report thread and builds a
 * notification whose tap opens MainActivity with the message fields as extras. It tries to attach
 * a downloaded picture, then posts the notification. Both callbacks share one lazily created
 * repository.
 */
package com.pelnevan.customer.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelnevan.customer.R
import com.pelnevan.customer.activity.ui.MainActivity
import com.pelnevan.customer.common.data.push.PushNotificationsRepository
import delivery.DeliveryReportThread
import java.net.URL
import logging.ErrorLogHolder
import reporting.DeliveryReporter
import kotlin.LazyThreadSafetyMode

class PushNotificationService : FirebaseMessagingService() {
    /**
     * Created on first access; synchronized mode makes concurrent first accesses receive the same
     * instance.
     */
    private val lazyPushData by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PushNotificationsRepository() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val msg = remoteMessage.data["_msg"]
        val title = remoteMessage.data["Title"]
        val mId = remoteMessage.data["_mId"]
        val dId = remoteMessage.data["_dId"]
        val webpageURL = remoteMessage.data["webpageURL"]
        val imageURL = remoteMessage.data["imageURL"]

        // Messages missing any of the three keys show nothing and only reach the info log below.
        if (mId != null && dId != null && msg != null)
        {
            try {
                lazyPushData.apply {
                    // A non-numeric "_mId" makes toInt throw here; the catch logs it so the
                    // notification is still built, though the later toInt fails again inside
                    // runCatching.
                    val reportThread = DeliveryReportThread(DeliveryReporter(), mId.toInt(), dId)
                    reportThread.start()
                }
            } catch (ex: Exception) {
                ErrorLogHolder.logError()
            }

            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("notification_message_id", mId)
                putExtra("notification_delivery_id", dId)
                putExtra("notification_title", title)
                putExtra("notification_image_url", imageURL)
                putExtra("notification_page_url", webpageURL)
                putExtra("from_notification", true)
            }
            // Using mId.hashCode() as the request code keeps PendingIntents for different messages
            // apart, so one message's extras do not replace another's; FLAG_ONE_SHOT lets the
            // intent fire once.
            val pendingIntent = PendingIntent.getActivity(this, mId.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

            val notificationBuilder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationCompat.Builder(this, "default")
                } else {
                    NotificationCompat.Builder(this)
                }
            notificationBuilder.setSmallIcon(R.drawable.notificationicon)
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(msg)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            notificationBuilder.setContentIntent(pendingIntent)

            // Add image if available
            imageURL?.let { url ->
                runCatching {
                    // The download runs on the calling thread, and any failure is swallowed, so
                    // the notification is posted without the picture.
                    val inputStream = URL(url).openStream()
                    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                    notificationBuilder.setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                    )
                }
            }

            runCatching {
                val notificationManager = getSystemService(NotificationManager::class.java)!!
                // The message id doubles as the notification id, so a repeated "_mId" replaces the
                // earlier notification instead of adding one.
                notificationManager.notify(mId.toInt(), notificationBuilder.build())
            }.onFailure {
                ErrorLogHolder.logFailure()
            }
        }
        ErrorLogHolder.logInfo()
    }

    override fun onNewToken(token: String) {
        lazyPushData.apply {
            // Stores the new token in the repository's pushToken.
            pushToken.value = token
        }
    }
}
