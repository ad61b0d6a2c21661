/*
 * Opens the given url in a Chrome Custom Tab as a side effect of composition and draws no UI of
 * its own. Each time the context or url changes, the effect binds to the Chrome custom tabs
 * service through CustomTabsConnection, then builds the intent and launches it. When the effect is
 * disposed, it unbinds only if the bind succeeded. Shared Ref holders let the connection callbacks
 * write the client and session back where this effect can read them.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui.components

import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import kotlin.jvm.internal.Ref

@Composable
fun AccountReferFriendWebView(
    url: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current

    // Bind to Chrome and launch the Custom Tab when entering composition or when url changes
    DisposableEffect(context, url) {
        val clientRef = Ref.ObjectRef<CustomTabsClient?>()
        val sessionRef = Ref.ObjectRef<CustomTabsSession?>()

        // Define the CustomTabsServiceConnection
        val customTabsServiceConnection = CustomTabsConnection(
            clientRef = clientRef,
            sessionRef = sessionRef,
            onDismiss = onDismiss,
        )

        // The returned flag is false when binding fails, and it is kept so that onDispose only
        // unbinds a connection that was actually bound.
        val bound = CustomTabsClient.bindCustomTabsService(
            context,
            "com.android.chrome",
            customTabsServiceConnection
        )

        val customTabIntent = CustomTabsIntent.Builder(sessionRef.element)
            .setShowTitle(true)
            .build()

        // Parsing and launching are wrapped so that a failure is printed instead of being thrown
        // out of the effect. The bind still stands and is undone in onDispose.
        try {
            val uri = Uri.parse(url)

            customTabIntent.launchUrl(
                context, uri
            )
        } catch (e: Throwable) {

            e.printStackTrace()
        }

        onDispose {
            if (bound) {
                context.unbindService(customTabsServiceConnection)
            }
        }
    }
}
