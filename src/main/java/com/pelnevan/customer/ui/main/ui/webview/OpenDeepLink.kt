/*
 * Passes the URL to handleDeepLink; a non-null result triggers onDeepLink and skips the state
 * update, otherwise the URL is stored unchanged.
 */
package com.pelnevan.customer.ui.main.ui.webview

import androidx.compose.runtime.MutableState

private suspend fun WebViewViewModel.openDeepLink(
    url: String,
    onDeepLink: () -> Unit,
    urlState: MutableState<String?>,
) {

    handleDeepLink(url)?.let {
        onDeepLink()
        return
    }

    urlState.value = url
}
