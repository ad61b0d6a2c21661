/*
 * Defines three composable lambdas that each take a LazyItemScope, so they can serve as items of a
 * lazy list: a payment selection header, a 16dp spacer, and an info section made of a header and a
 * padded column of linked text. Each lambda is built once as a field of the object and reused on
 * every composition. Every body follows the same order: skip if the changed flags allow it, start
 * a trace event while tracing is on, emit content, then end the trace. The third lambda emits its
 * column directly, opening groups and a node that it must close in reverse order.
 */
package com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.a
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.b
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.TextWithLinks
import com.pelnevan.customer.common.ui.composables.section.SectionHeader

internal object `ComposableSingletons$CartPaymentInfoListKt` {
    val `lambda-1`: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        1830277545,
        false,
        {
            item: LazyItemScope,
            composer: Composer,
            changed: Int,
            ->
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                // Example: changed = 0x10 gives 0x10 and 0x51 = 0x10, so while composer.skipping
                // is true the previous output is kept; changed = 0x11 gives 0x11, so the body
                // runs.
                composer.skipToGroupEnd()
                // Returning here also skips both trace calls, so traceEventStart and traceEventEnd
                // stay paired.
                return@composableLambdaInstance
            }
            // The trace key matches the key given to composableLambdaInstance; the end call below
            // checks the same flag.
            if (isTraceInProgress()) {
                traceEventStart(
                    1830277545,
                    changed,
                    -1,
                    "com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components.ComposableSingletons\$CartPaymentInfoListKt.lambda-1.<anonymous> (CartPaymentInfoList.kt:72)",
                )
            }
            // The header text is looked up through the Context from LocalContext each time this
            // body runs.
            SectionHeader(
                composer.consume(LocalContext).getString(R.string.payment_selection_header),
                null,
                composer,
                0x0,
                0x2,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        },
    )

    val `lambda-2`: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        -223390958,
        false,
        {
            item: LazyItemScope,
            composer: Composer,
            changed: Int,
            ->
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -223390958,
                    changed,
                    -1,
                    "com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components.ComposableSingletons\$CartPaymentInfoListKt.lambda-2.<anonymous> (CartPaymentInfoList.kt:92)",
                )
            }
            // The spacer draws nothing; it only takes the 16.dp value through its modifier.
            Spacer(
                Modifier.i(
                    16.dp,
                ),
                composer,
                0x6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        },
    )

    /**
     * The info section: a header, then a column holding the linked text and one more call.
     */
    val `lambda-3`: Function3<LazyItemScope, Composer, Int, Any?> = composableLambdaInstance(
        1577323172,
        false,
        {
            item: LazyItemScope,
            composer: Composer,
            changed: Int,
            ->
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    1577323172,
                    changed,
                    -1,
                    "com.pelnevan.customer.ui.tab.cart.payment.selection.ui.components.ComposableSingletons\$CartPaymentInfoListKt.lambda-3.<anonymous> (CartPaymentInfoList.kt:107)",
                )
            }
            SectionHeader(
                composer.consume(LocalContext).getString(R.string.payment_selection_info_header),
                null,
                composer,
                0x0,
                0x2,
            )
            // Column with 8dp spacing and 16dp padding, expanded inline
            val verticalArrangement = Arrangement.spacedBy(
                8.dp,
            )
            // The single-value padding applies 16.dp on every side of the column.
            val columnModifier = Modifier.padding(
                16.dp,
            )
            // Outer group for the column; the last endReplaceableGroup in this body closes it.
            composer.startReplaceableGroup(-483455358)
            // The spaced arrangement puts 8dp between each pair of adjacent children.
            val measurePolicy = columnMeasurePolicy(
                verticalArrangement,
                Alignment.Companion.k(),
                composer,
                0x6,
            )
            composer.startReplaceableGroup(-1323940314)
            // The key hash marks this position in the composition and is written onto the node
            // below.
            val compositeKeyHash = currentCompositeKeyHash(composer, 0x0)
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            // Applies columnModifier to the node after the required properties have been set.
            val skippableUpdate = b(columnModifier)
            // A node can only be emitted through an Applier; otherwise invalidApplier stops
            // composition.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node comes from ComposeUiNode.Constructor; on
            // recomposition the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Writes the measure policy, composition locals and key hash onto the current node.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            skippableUpdate.invoke(SkippableUpdater(composer), composer, 0x0)
            // Inner group wrapping the column's children.
            composer.startReplaceableGroup(2058660585)
            // getText keeps any styled spans in the resource, which is why the text goes to
            // TextWithLinks as a CharSequence and not a String.
            val text: CharSequence = composer.consume(LocalContext)
                .getText(R.string.payment_selection_info_text)
            TextWithLinks(
                text,
                null,
                null,
                null,
                0L,
                composer,
                0x8,
                0x1e,
            )
            a(
                null,
                0.0f,
                0L,
                composer,
                0x0,
                0x7,
            )
            // Groups close in reverse order: the content group, then the node, then the two outer
            // groups. A mismatch would break the composer's group structure.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes the trace event that was opened only under the same condition.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        },
    )
}
