package com.pelnevan.customer

import android.content.pm.PackageManager
import android.net.Uri
import com.gartetra.asw.consumer2.app.AppAction
import com.gartetra.asw.consumer2.app.ConsumerApp
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.forgetDataStore
import kotlinx.coroutines.cancel
import org.koin.core.context.stopKoin
import testsupport.StandIn
import timber.log.Timber
import testsupport.idleUntil
import testsupport.forgetWorkManager
import testsupport.forgetProcessLifecycle
import com.pelnevan.customer.common.awaitMemberCart
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowContentResolver

/**
 * What the test host does before a new App starts: the server stand-in is its network, and Koin,
 * WorkManager and the process lifecycle, whose instances sit in statics that outlive the previous
 * test's app, are let go, as a fresh process would have them.
 */
fun startHost() {
    StandIn.start()
    // As the system does, a service the app binds to (the Firebase session service of its
    // libraries) is created and bound; Robolectric otherwise hands back no binder.
    System.setProperty("robolectric.bindRealServices", "true")
    stopHost()
}

/**
 * After a test class: the host's state is let go and the binding setting is cleared, so that the
 * test classes run after this one in the same JVM start as they would without it.
 */
fun leaveHost() {
    stopHost()
    System.clearProperty("robolectric.bindRealServices")
}

/**
 * The system creates the manifest's content providers as the app's process starts; Robolectric
 * creates one only when it is asked for: asks for each (androidx.startup's InitializationProvider
 * runs the libraries' initializers, among them the process lifecycle's).
 */
fun startProviders() {
    val app = ConsumerApp.instance
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .forEach { ShadowContentResolver.getProvider(Uri.parse("content://${it.authority}")) }
}

/**
 * Waits, as MainActivity does (addServiceListener), until the new App's services are ready: its
 * configuration is read on a background thread after onCreate, and its API clients read that.
 */
fun awaitServices() {
    startProviders()
    var ready = false
    val listener = object : AppAction() {
        override fun execute() {
            ready = true
        }
    }
    ConsumerApp.instance.addServiceListener(listener)
    idleUntil { ready }
    ConsumerApp.instance.removeServiceListener(listener)
}

fun stopHost() {
    // The ending app's objects live on in this JVM (its ViewModels' and repositories' coroutines);
    // a token one of them still receives would reach, through appScope, the TokenRepository of
    // the next app's Koin and sign its member out.
    (ConsumerApp.instanceOrNull as? BaseTPSApp)?.appScope?.cancel()
    stopKoin()
    Timber.uprootAll() // each test's App plants its own tree
    forgetDataStore()
    forgetWorkManager()
    forgetProcessLifecycle()
}

/**
 * Signs the seed member in on the running App, on a stand-in put back to its seed, and waits for
 * the member's cart (the cart repository loads it as the sign-in is seen).
 */
fun signInMember() {
    val koin = GlobalContext.get()
    StandIn.reset()
    awaitServices()
    idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.isNotEmpty() }
    runBlocking { koin.get<TokenRepository>().login("jane@shop.test", "Secret123!") }
    idleUntil { koin.get<UserRepository>().sharedAuthFlow.replayCache.lastOrNull() == true }
    awaitMemberCart()
}

