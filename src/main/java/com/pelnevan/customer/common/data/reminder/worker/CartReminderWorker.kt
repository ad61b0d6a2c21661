/*
 * Posts a cart reminder notification when WorkManager runs the delayed request. doWork fetches the
 * cart, takes the first entry's product and tries to load its image. It then passes the bitmap, or
 * null, to showNotification and afterwards tracks a push analytics event. getImageBitmap resolves
 * relative image paths against the configured base URL and loads them with Coil. Once the guarded
 * block finishes, the work reports success whether or not a notification was shown.
 */
package com.pelnevan.customer.common.data.reminder.worker

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.analytics.AnalyticsRepository
import com.pelnevan.customer.common.data.purchase.cart.CartRepository
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.push.pushEvent
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.product.primaryImageUrl
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import kotlin.coroutines.cancellation.CancellationException

/**
 * Besides Context and WorkerParameters, the constructor takes repositories and the activity class.
 * WorkManager's default reflective factory cannot build it, so a custom WorkerFactory must supply
 * these values.
 */
class CartReminderWorker(
    val context: Context,
    private val cartRepository: CartRepository,
    private val configRepository: ConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val mainClass: Class<*>,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        catchSuspendIgnoring {
            val cart = cartRepository.fetchCart(DataSource.Idle).requireNonNullOrThrow()
            // An empty cart, or a first entry without a product, leaves the block early, with no
            // notification and no analytics event.
            val cartProduct = cart.entries?.firstOrNull()?.product ?: return@catchSuspendIgnoring

            val bitmap = try {
                getImageBitmap(cartProduct, context, configRepository)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            showNotification(context, bitmap)

            // Tracked only after notify has returned, so a failed notify records no
            // event.
            catchSuspendIgnoring {
                analyticsRepository.trackEvent(AnalyticsEvent.pushEvent())
            }
        }
        return Result.success()
    }

    @SuppressLint("MissingPermission")
    private fun showNotification(context: Context, bitmap: Bitmap?) {
        // CLEAR_TOP brings an existing instance of mainClass to the front instead of stacking a
        // new one above it; the extra holds the cart page link with its campaign parameters.
        val intent = Intent(context, mainClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(
                "notification_page_url",
                "app://cart?utm_source=app&utm_medium=app_push_notification&utm_campaign=abandoned_car"
            )
        }

        // FLAG_IMMUTABLE exists only from API 23, hence the version split. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras on each call.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = "tps_notification_channel"
        val title = context.getString(ResourceIds.generalStringDefaultTitle)
        val message = context.getString(ResourceIds.generalStringDefaultMessage)

        // Channels exist only from API 26. Creating a channel again with an existing ID does not
        // reset settings the user changed, so this runs on every call without side effects.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(ResourceIds.generalStringNotificationChannelName)
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "TPS Notification Channel"

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            NotificationCompat.Builder(context, channel.id)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(
                    if (bitmap == null)
                        NotificationCompat.BigTextStyle()
                            .bigText(message)
                    else
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .setBigContentTitle(title)
                            .setSummaryText(message)
                )
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        } else {
            // Below API 26 the channel ID is ignored and no expanded style is set, so an image
            // shows only as the large icon.
            NotificationCompat.Builder(
                context,
                channelId
            )
                .setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        }

        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the ID is fixed, a later reminder replaces one that is still shown instead of
        // adding a second.
        notificationManager.notify(112, builder.build())
    }

    /**
     * Never returns null. A missing primary URL, a failed load or a non-bitmap drawable throws, so
     * the caller shows the notification without an image.
     */
    private suspend fun getImageBitmap(
        cartProduct: Product,
        context: Context,
        configRepository: ConfigRepository
    ): Bitmap {
        var productImageUrl = cartProduct.primaryImageUrl.requireNonNullOrThrow()

        // Relative image paths are resolved against the configured base URL
        if (!productImageUrl.startsWith("http")) {
            val baseImageUrl =
                configRepository.getString(AppConfigKey.ImageBaseUrl) ?: ""
            productImageUrl = baseImageUrl.plus(productImageUrl)
        }

        // context.imageLoader is Coil's app-wide singleton, so this load shares its memory and
        // disk caches with the rest of the app.
        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(productImageUrl)
            .allowHardware(false)
            .build()

        val result = imageLoader.execute(request) as SuccessResult
        return (result.drawable as BitmapDrawable).bitmap
    }

    companion object
}
