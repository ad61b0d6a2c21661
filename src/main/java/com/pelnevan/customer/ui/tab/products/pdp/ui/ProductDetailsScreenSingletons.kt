/*
 * Holds two composable lambdas, built once from ProductDetailsBottomSheetLambda and
 * ProductDetailsScreenContent.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ProductDetailsScreenSingletons {
    /**
     * Each key here equals the traceEventStart key inside the wrapped lambda, for example
     * 1316282580 for the bottom sheet.
     */
    val bottomSheetContent: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        1316282580,
        false,
        ProductDetailsBottomSheetLambda
    )
    val contentLambda: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -2005011514,
        false,
        ProductDetailsScreenContent
    )
}
