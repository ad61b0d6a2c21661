/*
 * One-argument function that forwards each received k, plus the stored scope, to z_2.a.
 */
package com.pelnevan.customer.ui.storeplus.loyalty.composable

import O1.t_2
import O1.z_2
import u1.k
import kotlin.jvm.internal.Lambda

class ProgressBarApplyLambda(
    val scope: t_2
) : Lambda<Unit>(1), Function1<k, Unit> {
    override fun invoke(receiver: k) {
        z_2.a(receiver, scope)
    }
}
