/*
 * A WebView subclass with no added behaviour, constructed from a Context and AttributeSet.
 */
package com.pelnevan.customer.common.payment

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class WorldpayWebView(context: Context, attrs: AttributeSet): WebView(context, attrs) {
}
