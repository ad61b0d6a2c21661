/*
 * Base activity that plays its constructor-chosen animations when it starts and when it finishes;
 * a zero resource means no animation.
 */
package com.selviren.mobile.sdk.transition

import android.app.Activity
import androidx.annotation.AnimRes
import com.selviren.mobile.R

internal abstract class TransitionActivity(
    @AnimRes private val startEnterAnim: Int = R.anim.slide_in_back,
    @AnimRes private val startExitAnim: Int = 0,
    @AnimRes private val finishEnterAnim: Int = 0,
    @AnimRes private val finishExitAnim: Int = R.anim.slide_out_back,
): Activity() {

    override fun finish() {
        super.finish()
        // Called after super.finish() so that it replaces the default closing transition.
        overridePendingTransition(finishEnterAnim, finishExitAnim)
    }

    override fun onStart() {
        super.onStart()
        overridePendingTransition(startEnterAnim, startExitAnim)
    }
}
