/*
 * Runs one startActivityForResult for a caller that has no fragment of its own. The caller creates
 * it, sets the intent and listener, then calls attachTo. Attaching triggers onAttach, which
 * launches the intent and calls onStarted, or calls onError and removes the fragment. The matching
 * result goes to onResult and the fragment removes itself, so each instance serves a single
 * request.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import com.selviren.mobile.sdk.core.log.error
import com.selviren.mobile.sdk.core.util.SecureRandomHelper
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import kotlin.math.abs

/**
 * A Fragment that starts an activity for result, hands the result to its listener
 * and then removes itself.
 */
internal class ActivityResultFragment : Fragment() {

    interface ActivityResultFragmentListener {
        /**
         * Invoked successfully start activity for result.
         */
        fun onStarted()

        /**
         * Invoked when receiver the result of [ActivityResultFragment].
         */
        fun onResult(resultCode: Int, intent: Intent?)

        /**
         * Invoked when can not start activity for result.
         */
        fun onError(description: String)
    }

    private var pendingIntent: Intent? = null
    /**
     * Drawn per instance, so onActivityResult ignores results meant for other requesters in the
     * same activity.
     */
    private val requestCode = abs(SecureRandomHelper.nextRandomInt())
    private var resultListener: ActivityResultFragmentListener?
        by WeakReferenceDelegate()

    /**
     * Remove this fragment.
     */
    private fun dismiss() {
        // Removal failures, such as a commit after state is saved, are swallowed, so the error and
        // result paths never throw from here.
        try {
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        } catch (throwable: Throwable) {
            // NOOP
        }
    }

    fun setPendingIntent(intent: Intent) {
        pendingIntent = intent
    }

    fun setListener(listener: ActivityResultFragmentListener) {
        resultListener = listener
    }

    /**
     * Attach to the activity
     */
    fun attachTo(activity: Activity) {
        val activityManager = activity.fragmentManager

        activityManager.beginTransaction().add(this, "ActivityResult").commit()
        // Running pending transactions makes onAttach run before attachTo returns, so
        // setPendingIntent and setListener must be called beforehand.
        activityManager.executePendingTransactions()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            // An exception from startActivityForResult, such as no activity matching the intent,
            // is caught below and reported through onError.
            pendingIntent?.let {
                startActivityForResult(it, requestCode)
                resultListener?.onStarted()
            } ?: run {
                val errorDescription = "ActivityResultFragment intent can not be null"
                error(errorDescription)
                resultListener?.onError(errorDescription)
                dismiss()
            }
        } catch (throwable: Throwable) {
            val errorDescription =
                "ActivityResultFragment failed to start activity for result: ${throwable.message}"
            error(errorDescription)
            resultListener?.onError(errorDescription)
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            resultListener?.onResult(resultCode, data)
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resultListener = null
    }

    companion object {
        fun create(): ActivityResultFragment {
            return ActivityResultFragment()
        }
    }
}
