/*
 * Logs an intercepted web request's URL at debug level; a null request prints as null.
 */
package com.pelnevan.customer.ui.main.ui.webview

import android.webkit.WebResourceRequest
import logging.logger

private suspend fun logInterceptedRequest(request: WebResourceRequest?) {
    logger.taggedDebug("Request Intercepted! ${request?.url}")
}
