/*
 * Holds four prebuilt composable lambdas, grouped by the file named in their trace strings. Each
 * lambda is created once, when its enclosing object is first accessed, and every caller then
 * reuses it. All four follow one shape: a bitmask test on the changed flags, together with
 * composer.skipping, decides between running the body and calling skipToGroupEnd. The body is
 * bracketed by traceEventStart and traceEventEnd only while tracing is on. Two bodies emit nothing
 * but those markers, and the other two call IconKt.a and BoxKt.a.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.o0
import androidx.compose.material3.IconKt
import androidx.compose.material3.b1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.f
import androidx.compose.ui.graphics.s1
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.entities.purchase.swipetobuy.SwipeToBuy

// Shared composable lambda instances used by SwipeToBuyField.kt and SwipeToBuyLayout.kt
internal object ComposableSingletons {

    internal object SwipeToBuyFieldKt {
        /**
         * The key -962859706 is the same number passed to traceEventStart, so trace events match
         * this lambda; the body emits nothing besides the trace markers.
         */
        val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(-962859706, false) { composer: Composer, changed: Int ->
            // Skips the body when nothing changed and the composer allows skipping
            if ((changed and 0b1011 != 0b10) || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -962859706, changed, -1, "com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.ComposableSingletons\$SwipeToBuyFieldKt.lambda-1.<anonymous> (SwipeToBuyField.kt:43)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
        /**
         * The o0 parameter is never read in the body.
         */
        val lambda2: (o0, Composer, Int) -> Any? = composableLambdaInstance(-518277640, false) { SwipeToBuyField: o0, composer: Composer, changed: Int ->
            if ((changed and 0b1010001 != 0b10000) || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -518277640, changed, -1, "com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.ComposableSingletons\$SwipeToBuyFieldKt.lambda-2.<anonymous> (SwipeToBuyField.kt:80)"
                    )
                }
                // Receives the result of f.d for DrawableIds.swipe_to_buy_field_icon, nulls for
                // the second and third arguments, and a value read from b1.a through this
                // composer.
                IconKt.a(
                    f.d(DrawableIds.swipe_to_buy_field_icon, composer, 0),
                    null,
                    null,
                    b1.a.a(composer, b1.b).F(),
                    composer, 56, 4
                )

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    internal object SwipeToBuyLayoutKt {
        /**
         * Like lambda1 of the field object, this runs only the trace markers and ignores its h
         * argument; it uses the same 81-against-16 mask as lambda2 above.
         */
        val lambda1: (h, Composer, Int) -> Any? = composableLambdaInstance(-1773390243, false) { SwipeToBuyLayout: h, composer: Composer, changed: Int ->
            if ((changed and 0b1010001 != 0b10000) || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1773390243, changed, -1, "com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.ComposableSingletons\$SwipeToBuyLayoutKt.lambda-1.<anonymous> (SwipeToBuyLayout.kt:30)"
                    )
                }

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
        /**
         * The SwipeToBuy argument is never read, so every SwipeToBuy value produces the same
         * content.
         */
        val lambda2: (SwipeToBuy, Composer, Int) -> Any? = composableLambdaInstance(1413967390, false) { it: SwipeToBuy, composer: Composer, changed: Int ->
            if ((changed and 0b1010001 != 0b10000) || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1413967390, changed, -1, "com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components.ComposableSingletons\$SwipeToBuyLayoutKt.lambda-2.<anonymous> (SwipeToBuyLayout.kt:73)"
                    )
                }
                // The modifier is built by passing Modifier through SizeKt.f and then
                // BackgroundKt.d, together with s1.b.i().
                BoxKt.a(
                    BackgroundKt.d(
                        SizeKt.f(Modifier, 0.0f, 1, null),
                        s1.b.i(),
                        null,
                        2,
                        null
                    ),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reached only when the masked flags match and the composer is skipping, so the
                // previously composed content is kept without calling BoxKt.a again.
                composer.skipToGroupEnd()
            }
        }
    }
}
