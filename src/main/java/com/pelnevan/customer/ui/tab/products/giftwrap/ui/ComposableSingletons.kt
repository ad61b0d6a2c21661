/*
 * Holds four composable lambdas, each created once as a property of a singleton object so the same
 * instance is reused across compositions. Every lambda follows one pattern: it skips its body when
 * the changed flags and the composer allow skipping. Otherwise it brackets its content between a
 * trace start and end, both only while tracing is active. The first makes an IconKt call, and the
 * second makes a DividerKt call for a lazy list item. The third builds a GiftWrapSheet from
 * preview state with inert callbacks, and the fourth wraps the third in SheetPreview.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.ui

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.e
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.pelnevan.customer.common.ui.composables.preview.SheetPreview
import com.pelnevan.customer.ui.tab.products.giftwrap.data.GiftWrapUIState

/**
 * Shared composable lambdas used by the gift wrap sheet and its preview.
 */
object `ComposableSingletons$GiftWrapSheetKt` {

    /**
     * Its Int argument carries the changed flags from the caller, which are checked against the
     * composer's skipping state before any work is done.
     */
    val lambda1: (Composer, Int) -> Any? =
        composableLambdaInstance(
            1851319743,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // Skipping jumps past the whole group, so slots from the previous pass stay in
                    // place and no content is emitted.
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key passed here matches the one given to composableLambdaInstance,
                        // and each start is paired with the traceEventEnd below under the same
                        // isTraceInProgress check.
                        ComposerKt.traceEventStart(
                            1851319743,
                            changed,
                            -1,
                            "com.pelnevan.customer.ui.tab.products.giftwrap.ui.ComposableSingletons\$GiftWrapSheetKt.lambda-1.<anonymous> (GiftWrapSheet.kt:140)",
                        )
                    }
                    // The first argument comes from e.a applied to Icons.Rounded, and the second
                    // argument is null.
                    IconKt.b(
                        e.a(Icons.Rounded),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            },
        )

    /**
     * Takes a LazyItemScope so it can serve as a lazy list item body, but the scope itself is
     * never read.
     */
    val lambda2: (LazyItemScope, Composer, Int) -> Any? =
        composableLambdaInstance(
            -1108239415,
            false,
            { _: LazyItemScope, composer: Composer, changed: Int ->
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1108239415,
                            changed,
                            -1,
                            "com.pelnevan.customer.ui.tab.products.giftwrap.ui.ComposableSingletons\$GiftWrapSheetKt.lambda-2.<anonymous> (GiftWrapSheet.kt:181)",
                        )
                    }
                    // The modifier is built from Modifier and a 16f value through PaddingKt.i,
                    // then handed to DividerKt.a along with zero values for the next two
                    // arguments.
                    DividerKt.a(PaddingKt.i(Modifier, Dp.p(16f)), 0f, 0L, composer, 6, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            },
        )

    val lambda3: (Composer, Int) -> Any? =
        composableLambdaInstance(
            -1896884995,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1896884995,
                            changed,
                            -1,
                            "com.pelnevan.customer.ui.tab.products.giftwrap.ui.ComposableSingletons\$GiftWrapSheetKt.lambda-3.<anonymous> (GiftWrapSheet.kt:212)",
                        )
                    }
                    // State comes from GiftWrapUIState.preview, so the sheet shows fixed preview
                    // data rather than live data.
                    val uiState = GiftWrapUIState.preview()
                    // Remembered snackbar host state for the preview sheet
                    composer.startReplaceableGroup(-843521811)
                    // On the first composition rememberedValue returns Composer.Empty, so a new
                    // SnackbarHostState is created and stored; later passes read back that same
                    // instance, keeping snackbar state across recompositions.
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = SnackbarHostState()
                        composer.updateRememberedValue(remembered)
                    }
                    // The cast holds because only this replaceable group writes this slot.
                    val snackbarHostState = remembered as SnackbarHostState
                    // This must match the startReplaceableGroup above; without it the group
                    // structure would be left unbalanced for everything composed afterwards.
                    composer.endReplaceableGroup()
                    // The null argument and every callback are inert, so actions in the preview do
                    // nothing, and the two String callbacks ignore their argument.
                    GiftWrapSheet(
                        uiState,
                        snackbarHostState,
                        null,
                        {},
                        { _: String -> },
                        { _: String -> },
                        {},
                        {},
                        composer,
                        14380088,
                        4,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            },
        )

    val lambda4: (Composer, Int) -> Any? =
        composableLambdaInstance(
            45214046,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            45214046,
                            changed,
                            -1,
                            "com.pelnevan.customer.ui.tab.products.giftwrap.ui.ComposableSingletons\$GiftWrapSheetKt.lambda-4.<anonymous> (GiftWrapSheet.kt:211)",
                        )
                    }
                    // Passes lambda3 as the content, so the preview sheet is rendered inside
                    // SheetPreview.
                    SheetPreview(lambda3, composer, 6)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            },
        )
}
