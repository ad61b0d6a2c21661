package com.pelnevan.customer

import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import testsupport.StandIn

/**
 * What the test host does before a new App starts: the server stand-in is its network, and Koin and
 * WorkManager, whose instances sit in statics that outlive the previous test's app, are let go, as
 * a fresh process would have them.
 */
fun startHost() {
    StandIn.start()
    // As the system does, a service the app binds to (the Firebase session service of its
    // libraries) is created and bound; Robolectric otherwise hands back no binder.
    System.setProperty("robolectric.bindRealServices", "true")
    stopHost()
}

fun stopHost() {
    stopKoin()
    listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
