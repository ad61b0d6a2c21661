/*
 * Reads the advertising ID by binding to the Google Play services advertising-ID service and using
 * its binder protocol directly. fetchAdId suspends while a background coroutine runs queryAdInfo.
 * queryAdInfo binds with AdServiceConnection, blocks until the binder arrives, wraps it in
 * AdvertisingIdProxy for two transactions, and unbinds in a finally block. Failures at these steps
 * become an empty id rather than an exception.
 */
package com.valvilio.attribution.sdk.network

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidAdIdFetcher(private val context: Context) {

    /**
     * The blocking query runs on a GlobalScope coroutine, so the calling thread is never blocked;
     * a null id, or a failed query (no Play Store), resumes as an empty string.
     */
    suspend fun fetchAdId(): String =
        suspendCoroutine { continuation ->
            GlobalScope.launch {
                val info = runCatching { queryAdInfo(context) }.getOrElse { AdInfo("", false) }
                continuation.resume(info.advertisingId ?: "")
            }
        }

    private fun queryAdInfo(context: Context): AdInfo {
        /*
         * Throw an exception if the method is called from the main thread.
         */
        check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot be called from the main thread" }
        // The result is discarded: the call only checks that the package is present, and throws
        // NameNotFoundException if it is missing.
        context.packageManager.getPackageInfo("com.android.vending", 0)
        val connection = AdServiceConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")

        // When bindService returns false the service could not be bound, so no unbind is attempted
        // and an empty AdInfo is returned.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return try {
                // awaitBinder blocks until onServiceConnected delivers the binder, and that
                // callback arrives on the main thread; this is why the main-thread check above is
                // required, since blocking there would deadlock.
                val proxy = AdvertisingIdProxy(connection.awaitBinder())
                return AdInfo(
                    proxy.getId(),
                    proxy.isLimitAdTrackingEnabled(true)
                )
            } catch (e: Exception) {
                AdInfo("", false)
            } finally {
                context.unbindService(connection)
            }
        }
        return AdInfo("", false)
    }

    class AdServiceConnection : ServiceConnection {

        private var connected = false

        private val binderQueue = LinkedBlockingQueue<IBinder>(1)

        @Throws(InterruptedException::class)
        fun awaitBinder(): IBinder {
            // A connection may be awaited only once; a second call fails with
            // IllegalStateException instead of blocking forever on the empty queue.
            check(!connected)
            connected = true
            return binderQueue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                binderQueue.put(service)
            } catch (e: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName) =
            Unit
    }

    class AdvertisingIdProxy(private val binder: IBinder) : IInterface {

        override fun asBinder() =
            binder

        @Throws(RemoteException::class)
        fun getId(): String? {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // readException rethrows a remote failure before the reply is read; otherwise the
                // reply's string is returned as the id.
                binder.transact(1, data, reply, 0)
                reply.readException()
                return reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
        }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(preference: Boolean): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // The flag is written as 1 or 0 after the interface token, and a nonzero int in
                // the reply is read as true.
                data.writeInt(if (preference) 1 else 0)
                binder.transact(2, data, reply, 0)
                reply.readException()
                return 0 != reply.readInt()
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
    }

    class AdInfo(val advertisingId: String?, val limitAdTracking: Boolean)
}
