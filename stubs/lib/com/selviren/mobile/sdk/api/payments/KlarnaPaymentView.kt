// Stand-in for the payments SDK's payment view (the SDK is outside code that no registry serves).
// It renders no payment form and reaches no payment server: every authorization answers "not
// authorised", unless a test sets approvedAuthToken.
package com.selviren.mobile.sdk.api.payments

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel

/**
 * The payment view of one payment [category]: [p] registers the callback, [m] initializes it with
 * the session's client token, [n] loads the form and [authorize] authorizes the payment. Each
 * answer reaches the callback on the main thread.
 */
class KlarnaPaymentView(context: Context) : FrameLayout(context) {

    companion object {
        private const val TAG = "KlarnaPaymentView"

        /**
         * The token the next authorizations approve with. Only a test sets it; while it is null,
         * every authorization answers not authorised.
         */
        @VisibleForTesting
        @Volatile
        var approvedAuthToken: String? = null
    }

    var loggingLevel: KlarnaLoggingLevel = KlarnaLoggingLevel.Off

    var category: String? = null

    private val handler = Handler(Looper.getMainLooper())
    private var callback: a? = null
    private var clientToken: String? = null
    private var loaded = false

    /** Registers [callback] for this view's answers. */
    fun p(callback: a) {
        this.callback = callback
    }

    /** Initializes the view with the session's [clientToken] and the app's [returnURL]. */
    fun m(clientToken: String, returnURL: String) {
        log("initialize category=$category")
        if (clientToken.isBlank() || returnURL.isBlank()) {
            fail("InvalidClientTokenError: the client token or return URL is empty")
            return
        }
        this.clientToken = clientToken
        answer { it.c(this) }
    }

    /** Loads the payment form of [category]. */
    fun n(sessionData: String?) {
        log("load category=$category")
        if (clientToken == null || category.isNullOrBlank()) {
            fail("LoadError: the view is not initialized or has no payment category")
            return
        }
        loaded = true
        answer { it.a(this) }
    }

    /** Authorizes the payment; [autoFinalize] asks for no separate finalization. */
    fun authorize(autoFinalize: Boolean, sessionData: String?) {
        log("authorize category=$category")
        if (!loaded) {
            fail("AuthorizeError: the payment form is not loaded")
            return
        }
        val token = approvedAuthToken
        answer { it.f(this, token != null, token, if (token != null) !autoFinalize else null) }
    }

    private fun fail(message: String) {
        log(message)
        answer { it.b(this, b(message)) }
    }

    private fun answer(call: (a) -> Unit) {
        val target = callback ?: return
        handler.post { call(target) }
    }

    private fun log(message: String) {
        if (loggingLevel == KlarnaLoggingLevel.Verbose) Log.d(TAG, message)
    }
}
