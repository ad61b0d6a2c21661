/*
 * Resolves the URL through parseString on the IO dispatcher, then stores the result in the Compose
 * state.
 */
package com.pelnevan.customer.ui.main.ui.webview

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun WebViewViewModel.loadUrl(url: String, urlState: MutableState<String?>) {
    urlState.value = withContext(Dispatchers.IO) { parseString(url) }
}
