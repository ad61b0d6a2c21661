/*
 * Receives Firebase Cloud Messaging data messages, reads the text, title, ids and URLs from the
 * payload, and only when message id, delivery id and text are all present reports receipt through
 * a NeolaneManager client and posts a system notification. The notification opens MainActivity
 * with the ids and URLs as extras, and shows a big picture when the image URL loads and decodes.
 * New registration tokens go to the same NeolaneManager, which is looked up from Koin on first
 * use. Failures in reporting, image loading and posting are logged or absorbed instead of being
 * thrown.
 */
package com.pelnevan.customer.push

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.pelnevan.customer.ImageIds
import com.pelnevan.customer.MainActivity
import timber.log.Timber
import java.net.URL
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin

class NeolaneService : FirebaseMessagingService() {

    /**
     * Resolved from Koin under a lock on first access, so the service never looks it up until a
     * token or a complete message arrives.
     */
    private val manager: NeolaneManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<NeolaneManager>()
    }

    @SuppressLint("MissingPermission")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var message: String? = null
        var title: String? = null
        var messageId: String? = null
        var deliveryId: String? = null
        var url: String? = null
        var imageUrl: String? = null

        // Only the data payload is read; each missing key leaves its variable null.
        remoteMessage.data.let { data ->
            message = data["_msg"]
            title = data["Title"]
            messageId = data["_mId"]
            deliveryId = data["_dId"]
            url = data["webpageURL"]
            imageUrl = data["imageURL"]
        }

        // These three are required for both reporting and display, while title and URLs may stay
        // null. The vars were assigned inside a lambda, so the compiler cannot smart-cast them and
        // needs !! after the checks.
        if (messageId != null && deliveryId != null && message != null) {
            notifyNeolane(messageId!!, deliveryId!!)
            showNotification(messageId!!, deliveryId!!, title, message!!, imageUrl, url)
        }

        // Logged even when the message was dropped for a missing field.
        Timber.d("Message received msg: $message title: $title messageId: $messageId deliveryId: $deliveryId url: $url")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each refreshed token is handed to NeolaneManager.
        manager.updateToken(token)
    }

    @SuppressLint("MissingPermission")
    private fun showNotification(
        messageId: String,
        deliveryId: String,
        title: String?,
        message: String,
        url: String?,
        webpageUrl: String?
    ) {
        // The extras let MainActivity tell that it was opened from a notification and which
        // message and delivery it belongs to.
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("notification_message_id", messageId)
            putExtra("notification_delivery_id", deliveryId)
            putExtra(NOTIFICATION_TITLE, title)
            putExtra(NOTIFICATION_IMAGE_URL, url)
            putExtra(NOTIFICATION_PAGE_URL, webpageUrl)
            putExtra("from_notification", true)
        }

        // Adding the id's hash gives each message its own PendingIntent, so FLAG_UPDATE_CURRENT
        // does not overwrite another message's extras; for id "42" the hash is 52*31+50 = 1662, so
        // the request code is 1662.
        val pendingIntent = PendingIntent.getActivity(
            this,
            REQUEST_CODE + messageId.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder = createNotificationBuilder()
            .setSmallIcon(ImageIds.notificationIcon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)

        // The image is downloaded before posting, so the notification appears only after the fetch
        // succeeds or fails.
        val builder = attachImage(notificationBuilder, url)

        // A non-numeric id such as "abc" makes toInt throw; runCatching logs it and nothing is
        // posted. A numeric id becomes the notification id, so a repeated id replaces the earlier
        // notification.
        runCatching {
            val notificationManager = ContextCompat.getSystemService(
                this,
                NotificationManager::class.java
            )
            notificationManager!!.notify(messageId.toInt(), builder.build())
        }.onFailure { Timber.e(it) }
    }

    private fun createNotificationBuilder(): NotificationCompat.Builder {
        // From Android 8.0 a notification needs a channel id, here "default"; older versions use
        // the channel-less constructor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, "default")
        } else {
            NotificationCompat.Builder(this)
        }
    }

    private fun notifyNeolane(messageId: String, deliveryId: String) {
        try {
            // toInt can throw here too; the catch logs it, so a failed report never stops
            // showNotification from running afterwards.
            manager.createClient().notifyReceive(messageId.toInt(), deliveryId, NeolaneManager.listener)
        } catch (e: Exception) {
            Timber.e(e, "NeolaneService - notifyNeolane")
        }
    }

    // Falls back to the plain builder when the image cannot be loaded.
    private fun attachImage(
        notificationBuilder: NotificationCompat.Builder,
        imageUrl: String?
    ): NotificationCompat.Builder {
        if (imageUrl == null) {
            return notificationBuilder
        }
        // A malformed URL, network error or decode failure returns the builder unchanged, so the
        // notification is still posted as plain text.
        return runCatching {
            val bitmap = FirebasePerfUrlConnection.openStream(URL(imageUrl)).use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }

            notificationBuilder
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
        }.getOrDefault(notificationBuilder)
    }

    companion object {
        private const val REQUEST_CODE = 0
        private const val NOTIFICATION_TITLE = "notification_title"
        private const val NOTIFICATION_IMAGE_URL = "notification_image_url"
        private const val NOTIFICATION_PAGE_URL = "notification_page_url"
    }
}
