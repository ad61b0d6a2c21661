/*
 * Holds three composable lambdas, each built by b.c from an integer key and a body that takes a
 * composer and a changed bitmask. One draws the sheet icon, one accepts a CalendarState.Day and
 * draws nothing, and one nests two background boxes around a NamedDayDeliverySheet fed with the
 * default UI state and handlers that do nothing. Each body first checks the bitmask and
 * composer.u() to choose between composer.C() and its content. It wraps that content in j.S and
 * j.R calls, each made only when j.G() is true.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.day.ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e
import androidx.compose.runtime.f
import androidx.compose.runtime.h
import androidx.compose.runtime.j
import androidx.compose.runtime.z1
import androidx.compose.runtime.internal.b
import androidx.compose.ui.c
import androidx.compose.ui.graphics.s1
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.f as resF
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.CalendarAction
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.CalendarState
import com.pelnevan.customer.ui.tab.cart.delivery.day.data.NamedDayDeliveryUIState

internal object `ComposableSingletons$NamedDayDeliverySheetKt` {
    /**
     * The key given to b.c is passed again as the first argument of the j.S call inside, so the
     * two must be changed together; the other lambdas follow the same pattern.
     */
    val lambda_1: Function2<h, Int, Unit> =
        b.c(
            1133115643,
            false,
        ) { composer: h, changed: Int ->
            if ((changed and 0xb) == 2 && composer.u()) {
                // Taken only when changed masked with 0xb equals 2 and composer.u() is true:
                // changed 2 gives 2 and can take this path, while changed 3 gives 3 and always
                // runs the body.
                composer.C()
            } else {
                // j.S here and j.R at the end each sit behind their own j.G() check, so keep the
                // two calls paired when editing the body.
                if (j.G()) {
                    j.S(
                        1133115643,
                        changed,
                        -1,
                        "com.pelnevan.customer.ui.tab.cart.delivery.day.ui.ComposableSingletons\$NamedDayDeliverySheetKt.lambda-1.<anonymous> (NamedDayDeliverySheet.kt:144)",
                    )
                }
                // Draws DrawableIds.sheetIcon, loaded through resF.d with this composer, by way of
                // IconKt.a.
                IconKt.a(
                    resF.d(
                        DrawableIds.sheetIcon,
                        composer,
                        0,
                    ),
                    "",
                    null,
                    0L,
                    composer,
                    56,
                    12,
                )
                if (j.G()) {
                    j.R()
                }
            }
        }

    val lambda_2: Function3<CalendarState.Day, h, Int, Unit> =
        b.c(
            1161586239,
            false,
        ) { it: CalendarState.Day, composer: h, changed: Int ->
            if ((changed and 0x51) == 16 && composer.u()) {
                // Mask 0x51 keeps bits 0, 4 and 6: changed 16 gives 16 and can take this path,
                // while changed 17 gives 17 and runs the body.
                composer.C()
            } else {
                // Apart from the paired j.S and j.R calls the body is empty, so a Day passed in
                // produces no content.
                if (j.G()) {
                    j.S(
                        1161586239,
                        changed,
                        -1,
                        "com.pelnevan.customer.ui.tab.cart.delivery.day.ui.ComposableSingletons\$NamedDayDeliverySheetKt.lambda-2.<anonymous> (NamedDayDeliverySheet.kt:226)",
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }

    val lambda_3: Function2<h, Int, Unit> =
        b.c(
            -2112446548,
            false,
        ) { composer: h, changed: Int ->
            if ((changed and 0xb) == 2 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        -2112446548,
                        changed,
                        -1,
                        "com.pelnevan.customer.ui.tab.cart.delivery.day.ui.ComposableSingletons\$NamedDayDeliverySheetKt.lambda-3.<anonymous> (NamedDayDeliverySheet.kt:325)",
                    )
                }
                // Outer box: fills the screen with a background, content centred
                val alignment = c.a_4
                val center = alignment.b()
                val modifier =
                    androidx.compose.ui.h
                        .a_4
                val fullSize = SizeKt.f(modifier, 0.0f, 1, null)
                val colors = s1.b
                val outerModifier = BackgroundKt.d(fullSize, colors.d(), null, 2, null)
                composer.f(733328855)
                val outerPolicy = BoxKt.g(center, false, composer, 6)
                composer.f(-1323940314)
                val outerHash = f.a(composer, 0)
                val outerLocals = composer.H()
                val node = ComposeUiNode.t2
                val outerFactory = node.a()
                val outerContent = LayoutKt.b(outerModifier)
                // When composer.w() is not an e, f.c() runs before any node is set up.
                if (composer.w() !is e) {
                    f.c()
                }
                composer.t()
                // n() picks between z, given the factory from node.a(), and J.
                if (composer.n()) {
                    composer.z(outerFactory)
                } else {
                    composer.J()
                }
                val outerUpdater = Updater.a(composer)
                Updater.c(outerUpdater, outerPolicy, node.c())
                Updater.c(outerUpdater, outerLocals, node.e())
                val outerSetHash = node.b()
                // The hash is written only when n() is true or the stored g() differs from it, so
                // an unchanged hash skips both L and B.
                if (outerUpdater.n() || outerUpdater.g() != outerHash) {
                    outerUpdater.L(outerHash)
                    outerUpdater.B(outerHash, outerSetHash)
                }
                outerContent.invoke(z1.a(z1.b(composer)), composer, 0)
                composer.f(2058660585)
                // Inner box with its own background holding the sheet
                val innerModifier = BackgroundKt.d(modifier, colors.i(), null, 2, null)
                composer.f(733328855)
                val innerPolicy = BoxKt.g(alignment.o(), false, composer, 0)
                composer.f(-1323940314)
                val innerHash = f.a(composer, 0)
                val innerLocals = composer.H()
                val innerFactory = node.a()
                val innerContent = LayoutKt.b(innerModifier)
                if (composer.w() !is e) {
                    f.c()
                }
                composer.t()
                if (composer.n()) {
                    composer.z(innerFactory)
                } else {
                    composer.J()
                }
                val innerUpdater = Updater.a(composer)
                Updater.c(innerUpdater, innerPolicy, node.c())
                Updater.c(innerUpdater, innerLocals, node.e())
                val innerSetHash = node.b()
                if (innerUpdater.n() || innerUpdater.g() != innerHash) {
                    innerUpdater.L(innerHash)
                    innerUpdater.B(innerHash, innerSetHash)
                }
                innerContent.invoke(z1.a(z1.b(composer)), composer, 0)
                composer.f(2058660585)
                // The height comes from sheetHeight and is handed straight to the sheet below.
                val maxSheetHeight = NamedDayDeliverySheetKt.sheetHeight(composer, 0)
                // Gets the two-month calendar from createDefault with no delivery dates, an action
                // handler that ignores each CalendarAction, and a second lambda that does nothing.
                NamedDayDeliverySheetKt.NamedDayDeliverySheet(
                    NamedDayDeliveryUIState.Companion
                        .createDefault(),
                    maxSheetHeight,
                    { _: CalendarAction -> },
                    { },
                    composer,
                    3456,
                )
                // These eight closing calls unwind the eight openings in reverse: each Q answers
                // one f call and each R answers one t call, innermost box first.
                composer.Q()
                composer.R()
                composer.Q()
                composer.Q()
                composer.Q()
                composer.R()
                composer.Q()
                composer.Q()
                if (j.G()) {
                    j.R()
                }
            }
        }
}
