/*
 * Holds three composable lambdas, each created once with a fixed key and kept in a field of one
 * object, so every caller reuses the same instance unless the field is reassigned. Each lambda
 * first checks its change flags and, if the composer is skipping, jumps to the end of its group;
 * otherwise it wraps its work in optional trace markers. lambda1 emits nothing, lambda2 shows a
 * LargeCtaButton whose click does nothing, and lambda3 builds a box node holding a column node
 * that stacks a strip above SwipeToBuyHomeContent. The only state they touch is the Composer
 * passed in, and every group or node they open must be closed in reverse order.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.o0
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp

import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyState

object `ComposableSingletons$SwipeToBuyHomeScreenKt` {

    /**
     * Takes a scope of type o0 along with the composer, yet emits no nodes, so composing it leaves
     * nothing on screen.
     */
    @JvmField
    var lambda1: Function3<o0, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(99019818, false) { fieldScope: o0, composer: Composer, changed: Int ->
        // Nothing changed since the last composition: skip the content.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        // Start and end of the trace are both gated on the same check, so a section opened here is
        // closed on this pass; the key and source string only label the trace.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                99019818,
                changed,
                -1,
                "com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.ComposableSingletons\$SwipeToBuyHomeScreenKt.lambda-1.<anonymous> (SwipeToBuyHomeScreen.kt:161)",
            )
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * The button text comes from the ResourceIds.ctaButtonText string resource, and the click
     * lambda is empty, so tapping it has no effect.
     */
    @JvmField
    var lambda2: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(-1067132866, false) { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1067132866,
                changed,
                -1,
                "com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.ComposableSingletons\$SwipeToBuyHomeScreenKt.lambda-2.<anonymous> (SwipeToBuyHomeScreen.kt:186)",
            )
        }
        LargeCtaButton(StringResources_androidKt.stringResource(ResourceIds.ctaButtonText, composer, 0), SizeKt.h(Modifier, 0.0f, 1, null), false, false, CtaButtons.getGreenVariantColors(composer, CtaButtons.UNSET), null, { }, composer, 1572912, 44)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Emits nodes by hand: it opens the box node, then the column inside it, then the two
     * children, and closes both nodes afterwards.
     */
    @JvmField
    var lambda3: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(913750838, false) { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                913750838,
                changed,
                -1,
                "com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens.ComposableSingletons\$SwipeToBuyHomeScreenKt.lambda-3.<anonymous> (SwipeToBuyHomeScreen.kt:211)",
            )
        }
        // Full-size box node holding a column with a 50dp strip above the home content.
        val boxAlignment = Alignment.Companion.b()
        val boxModifier = SizeKt.f(Modifier, 0.0f, 1, null)
        // Every group opened from here on is closed by the run of end calls at the bottom,
        // innermost first; dropping or reordering one leaves the composer's group stack
        // unbalanced.
        composer.startReplaceableGroup(733328855)
        val boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        // The composite key hash identifies this spot in the composition and is copied onto the
        // node further down.
        val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val boxLocalMap = composer.currentCompositionLocalMap
        val boxNodeFactory = ComposeUiNode.Constructor
        val boxMaterializer = LayoutKt.modifierMaterializerOf(boxModifier)
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a node is built from ComposeUiNode.Constructor; on recomposition
        // the existing node is reused in place.
        if (composer.inserting) {
            composer.createNode(boxNodeFactory)
        } else {
            composer.useNode()
        }
        val boxUpdater = Updater<ComposeUiNode>(composer)
        // Updater.set writes to the node only when inserting or when the value differs from the
        // one last remembered.
        boxUpdater.set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        boxUpdater.set(boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setBoxKeyHash = ComposeUiNode.SetCompositeKeyHash
        // Applies the same only-on-change rule to the key hash by hand, so an unchanged hash is
        // not written again.
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            composer.updateRememberedValue(boxKeyHash)
            composer.apply(boxKeyHash, setBoxKeyHash)
        }
        // Applies the box's modifier to the node, while the column below gets the bare Modifier.
        boxMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-483455358)
        // Top arrangement with Start alignment stacks the children downward from the top, aligned
        // to the start edge.
        val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val columnLocalMap = composer.currentCompositionLocalMap
        val columnNodeFactory = ComposeUiNode.Constructor
        val columnMaterializer = LayoutKt.modifierMaterializerOf(Modifier)
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(columnNodeFactory)
        } else {
            composer.useNode()
        }
        val columnUpdater = Updater<ComposeUiNode>(composer)
        columnUpdater.set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        columnUpdater.set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            composer.updateRememberedValue(columnKeyHash)
            composer.apply(columnKeyHash, setColumnKeyHash)
        }
        columnMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // Emitted first, so the column places it above the home content.
        BoxKt.Box(SizeKt.i(SizeKt.h(Modifier, 0.0f, 1, null), Dp(50f)).background(Color.Companion.i()), composer, 6)
        // SwipeToBuyState.create() is evaluated on every run of this lambda, and all five
        // callbacks are empty, so actions in the content change nothing outside it.
        SwipeToBuyHomeContent(SwipeToBuyState.create(), { }, { }, { }, { }, { }, composer, 224696)
        // Closes the column's content group, then its node, then the column's remaining groups,
        // before doing the same for the box.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // Matches the trace start above, using the same gate.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
