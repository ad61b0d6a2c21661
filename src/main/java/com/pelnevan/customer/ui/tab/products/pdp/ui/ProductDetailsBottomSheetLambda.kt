/*
 * Composable body wrapped by ProductDetailsScreenSingletons.bottomSheetContent. When it is not
 * skipped, it emits only paired trace events and no UI of its own.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ProductDetailsBottomSheetLambda : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(BottomSheetScaffold: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        // Example: $changed = 0b00010000 masks to 0b00010000, which matches the pattern, so a
        // skipping composer reuses the earlier output. By contrast, $changed = 0b00000001 masks to
        // a different value, so the body runs.
        if ((`$changed` and 0b01010001 == 0b00010000) && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                1316282580,
                `$changed`,
                -1,
                "com.pelnevan.customer.ui.tab.products.pdp.ui.ComposableSingletons${'$'}ProductDetailsScreenKt.lambda-1.<anonymous> (ProductDetailsScreen.kt:222)"
            )

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
