/*
 * One-argument function that hands each received K_2 and the stored refs list to scope.e.
 */
package com.pelnevan.customer.ui.storeplus.loyalty.composable

import O1.t_2
import m1.K_2
import kotlin.jvm.internal.Lambda

class ProgressBarLabelsLambda(
    val scope: t_2,
    val refs: List<*>
) : Lambda<Unit>(1), Function1<K_2, Unit> {
    override fun invoke(layoutScope: K_2) {
        scope.e(layoutScope, refs)
    }
}
