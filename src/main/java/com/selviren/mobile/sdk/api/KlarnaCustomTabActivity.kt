package com.selviren.mobile.sdk.api

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.selviren.mobile.sdk.core.util.RandomUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * Activity which opens the url specified with the Extra 'msdk_custom_tab_url'.
 *
 * The url is opened in a Custom Tab.
 *
 * If the user dismisses the Custom Tab the Activity is finished.
 *
 * When this Activity is re-delivered an intent, the intent is set as the result and the Activity is finished.
 */
internal class KlarnaCustomTabActivity : AppCompatActivity() {

    /**
     * Identifies the Custom Tab launch so onActivityResult reacts only to its own result.
     */
    private var requestCode = abs(RandomUtil.nextRandomInt())

    // Set once a new intent arrives, so the pending cancel after the Custom Tab closes is skipped
    @VisibleForTesting
    internal var resultReceived = AtomicBoolean(false)

    @VisibleForTesting
    internal val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When recreated, the Custom Tab is already open; keep its request code and wait for its result.
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt(REQUEST_CODE_STATE, requestCode)
            return
        }

        // A missing extra finishes the Activity as cancelled with an explanatory message instead
        // of opening anything.
        val urlStr = intent.getStringExtra(KLARNA_CUSTOM_TAB_URL_EXTRA)
        if (urlStr != null) {
            try {
                val url = Uri.parse(urlStr)
                val customTabsIntent = buildCustomTabIntent()
                customTabsIntent.intent.data = url
                // Any Throwable from parsing or launching is turned into a cancelled result
                // carrying the error and URL.
                startActivityForResult(customTabsIntent.intent, requestCode)
            } catch (throwable: Throwable) {
                finishWithMessage(
                    "Failed to open custom tab. Error: ${throwable.message}. URL: $urlStr"
                )
            }
        } else {
            finishWithMessage("KlarnaCustomTabActivity was created with no URL parameter.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(REQUEST_CODE_STATE, requestCode)
    }

    override fun onNewIntent(intent: Intent?) {
        // Drops the cancel that onActivityResult may already have posted, so a late result is not
        // overwritten by a cancel.
        mainHandler.removeCallbacksAndMessages(null)
        // Set before finishing so a posted check that still runs sees the result and does nothing.
        resultReceived.set(true)

        super.onNewIntent(intent)

        finishWithResult(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode) {
            // Posting defers the cancel to a later main-thread pass, giving an onNewIntent that
            // arrives right after the tab closes the chance to deliver its result first.
            mainHandler.post {
                if (!resultReceived.get()) {
                    finishWithMessage()
                }
            }
        }
    }

    /** Convenience method to finish the Activity with RESULT_OK and the given intent */
    private fun finishWithResult(intent: Intent?) {
        // A null intent becomes an empty Intent, so the caller always gets non-null data with
        // RESULT_OK.
        setResult(RESULT_OK, intent ?: Intent())
        finish()
    }

    /** Convenience method to finish the Activity as cancelled, with an optional message */
    private fun finishWithMessage(message: String? = null) {
        val intent = Intent()
        // The extra is added only for a non-null message; a plain dismissal of the tab returns no
        // message.
        message?.let { intent.putExtra(KLARNA_CUSTOM_TAB_MESSAGE_EXTRA, it) }
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /** Builds the CustomTabsIntent */
    @VisibleForTesting
    internal fun buildCustomTabIntent(): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)

        return builder.build()
    }

    internal companion object {

        internal const val KLARNA_CUSTOM_TAB_URL_EXTRA = "msdk_custom_tab_url"
        internal const val KLARNA_CUSTOM_TAB_MESSAGE_EXTRA = "msdk_custom_tab_message"
        private const val REQUEST_CODE_STATE = "msdk_custom_tab_request_code"
    }
}
