/*
 * Holds nine composable lambdas as properties of a singleton. Each is built once, on first use of
 * the object, by passing a fixed integer key, false and its body to b.c, then cast to a function
 * type taking an h and an Int, some also taking an o0 or f scope first. Seven bodies call nothing
 * beyond the mask test, composer.C and the j.G-guarded j.S and j.R calls; lambda7 also calls
 * DividerKt.b and lambda8 calls IconKt.a. Every j.S call passes that lambda's own key, changed, -1
 * and a string naming a SearchNestedScaffoldKt lambda.
 */
package com.pelnevan.customer.common.ui.search.ui

import androidx.compose.animation.f
import androidx.compose.foundation.layout.o0
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.b
import androidx.compose.runtime.j
import com.pelnevan.customer.common.DrawableIds

/**
 * Shared composable lambda instances used by the search nested scaffold.
 */
object ComposableSingletons {

    /**
     * The mask keeps bits 0, 1 and 3 of changed: 6 gives 2 and passes, while 0 or 3 fails. Only
     * when the mask passes and composer.u() returns true is composer.C() the sole call.
     */
    val lambda1: (h, Int) -> Unit = b.c(
        -1102079910,
        false,
        { composer: h, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.u()) {
                composer.C()
            } else {
                // j.G() is tested separately before j.S and again before j.R, so each of the two
                // calls depends on its own check.
                if (j.G()) {
                    // The first argument matches the key given to b.c above; edit both together
                    // when changing either.
                    j.S(
                        -1102079910,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-1.<anonymous> (SearchNestedScaffold.kt:65)"
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }) as (h, Int) -> Unit

    /**
     * The o0 scope is unused; the mask 0x51 keeps bits 0, 4 and 6, so changed 0x12 gives 0x10 and
     * passes, while 0x11 or 0x50 fails.
     */
    val lambda2: (o0, h, Int) -> Unit = b.c(
        831328109,
        false,
        { scope: o0, composer: h, changed: Int ->
            if ((changed and 0x00000051) == 0x00000010 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        831328109,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-2.<anonymous> (SearchNestedScaffold.kt:66)"
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }) as (o0, h, Int) -> Unit

    /**
     * Same shape as lambda1 under its own key, with no call between j.S and j.R.
     */
    val lambda3: (h, Int) -> Unit = b.c(
        2007157145,
        false,
        { composer: h, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        2007157145,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-3.<anonymous> (SearchNestedScaffold.kt:67)"
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }) as (h, Int) -> Unit

    /**
     * Same mask test and calls as lambda1, differing only in key.
     */
    val lambda4: (h, Int) -> Unit = b.c(
        -1792210403,
        false,
        { composer: h, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        -1792210403,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-4.<anonymous> (SearchNestedScaffold.kt:113)"
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }) as (h, Int) -> Unit

    /**
     * Same mask and unused o0 scope as lambda2, under a different key.
     */
    val lambda5: (o0, h, Int) -> Unit = b.c(
        1549991024,
        false,
        { scope: o0, composer: h, changed: Int ->
            if ((changed and 0x00000051) == 0x00000010 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        1549991024,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-5.<anonymous> (SearchNestedScaffold.kt:114)"
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }) as (o0, h, Int) -> Unit

    /**
     * Same shape as lambda1, again with nothing between j.S and j.R.
     */
    val lambda6: (h, Int) -> Unit = b.c(
        97201052,
        false,
        { composer: h, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        97201052,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-6.<anonymous> (SearchNestedScaffold.kt:115)"
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }) as (h, Int) -> Unit

    // Divider shown inside an animated visibility block; never skipped.
    val lambda7: (f, h, Int) -> Unit = b.c(
        1697888650,
        false,
        { animatedVisibilityScope: f, composer: h, changed: Int ->
            if (j.G()) {
                // With no mask test here, j.S runs whenever j.G() returns true, whatever changed
                // holds.
                j.S(
                    1697888650,
                    changed,
                    -1,
                    "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-7.<anonymous> (SearchNestedScaffold.kt:210)"
                )
            }
            // Passes null, 0f and 0L with the composer, 0 and 7, taking nothing from changed or
            // the f scope.
            DividerKt.b(
                null,
                0f,
                0L,
                composer,
                0,
                7
            )
            if (j.G()) {
                j.R()
            }
        }) as (f, h, Int) -> Unit

    /**
     * Same mask test as lambda1; among the (h, Int) lambdas only this one calls anything between
     * j.S and j.R.
     */
    val lambda8: (h, Int) -> Unit = b.c(
        1863258319,
        false,
        { composer: h, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        1863258319,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-8.<anonymous> (SearchNestedScaffold.kt:247)"
                    )
                }
                // The first argument is whatever androidx.compose.ui.res.f.d returns for
                // DrawableIds.searchScaffoldIcon with this composer and 0; the remaining arguments
                // are null, null, 0L, the composer, 56 and 12.
                IconKt.a(
                    androidx.compose.ui.res.f.d(
                        DrawableIds.searchScaffoldIcon,
                        composer,
                        0
                    ),
                    null,
                    null,
                    0L,
                    composer,
                    56,
                    12
                )
                if (j.G()) {
                    j.R()
                }
            }
        }) as (h, Int) -> Unit

    /**
     * Same mask test and calls as lambda1, differing only in key and location string.
     */
    val lambda9: (h, Int) -> Unit = b.c(
        254222643,
        false,
        { composer: h, changed: Int ->
            if ((changed and 0x0000000b) == 0x00000002 && composer.u()) {
                composer.C()
            } else {
                if (j.G()) {
                    j.S(
                        254222643,
                        changed,
                        -1,
                        "com.pelnevan.customer.common.ui.search.ui.ComposableSingletons\$SearchNestedScaffoldKt.lambda-9.<anonymous> (SearchNestedScaffold.kt:261)"
                    )
                }
                if (j.G()) {
                    j.R()
                }
            }
        }) as (h, Int) -> Unit

}
