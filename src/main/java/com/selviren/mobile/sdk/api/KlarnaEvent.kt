package com.selviren.mobile.sdk.api

/**
 * When an Event is emitted from the WebView the JSON is deserialized and stored in this data object
 */
data class KlarnaEvent(
    val bodyString: String?
)
