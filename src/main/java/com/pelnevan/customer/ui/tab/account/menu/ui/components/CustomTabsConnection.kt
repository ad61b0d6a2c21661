/*
 * Receives the Chrome custom tabs service callbacks and writes the connected client and a new
 * session into the Ref holders shared with AccountReferFriendWebView. On disconnect it clears the
 * client and calls onDismiss.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import kotlin.jvm.internal.Ref

class CustomTabsConnection(
    private val clientRef: Ref.ObjectRef<CustomTabsClient?>,
    private val sessionRef: Ref.ObjectRef<CustomTabsSession?>,
    private val onDismiss: () -> Unit
) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(
        componentName: ComponentName,
        customTabsClient: CustomTabsClient,
    ) {
        // Warm-up runs before newSession, and the session is created from the stored client, so
        // sessionRef stays null if the client returns no session.
        clientRef.element = customTabsClient
        customTabsClient?.warmup(0L) // Warm up Chrome for faster navigation
        sessionRef.element = clientRef.element?.newSession(null)
    }

    override fun onBindingDied(name: ComponentName?) {
        super.onBindingDied(name)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Only the client is cleared here; sessionRef keeps its last session.
        clientRef.element = null
        onDismiss() // Notify the caller when the service disconnects
    }
}
