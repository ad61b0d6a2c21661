/*
 * Holds two shared composable lambdas. One paints a 3.dp Box whose background takes two values
 * read from MaterialTheme. The other shows ProductDetailTopNavigation over a remembered scroll
 * state, with three sections mapped to 0. Both lambdas are built once under fixed keys, and each
 * key matches the number given to traceEventStart.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.domain.datatypes.list.wrap
import com.pelnevan.customer.ui.tab.products.pdp.data.PDPNavigationSection

object ComposableSingletonsProductDetailTopNavigationKt {
	/** Thin 3.dp bar shown inside an animated visibility scope. */
	@JvmField
	var lambda1: (AnimatedVisibilityScope, Composer, Int) -> Any? =
		composableLambdaInstance(
			key = 1508784697,
			tracked = false,
		) { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
			if (isTraceInProgress()) {
				traceEventStart(
					1508784697,
					changed,
					-1,
					"com.pelnevan.customer.ui.tab.products.pdp.ui.components.ComposableSingletons\$ProductDetailTopNavigationKt.lambda-1.<anonymous> (ProductDetailTopNavigation.kt:131)",
				)
			}
			// This lambda has no skip check and ignores its scope parameter, so the Box is emitted
			// every time it is invoked.
			Box(
				modifier =
					SizeKt.i(SizeKt.h(Modifier, 0f, 1, null), 3.dp)
						.background(
							MaterialTheme.a(composer, MaterialTheme.b).K(),
							MaterialTheme.b(composer, MaterialTheme.b).d(),
						),
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}

	/** Renders [ProductDetailTopNavigation] with three sections, all at position 0. */
	@JvmField
	var lambda2: (Composer, Int) -> Any? =
		composableLambdaInstance(
			key = 1445680290,
			tracked = false,
		) { composer: Composer, changed: Int ->
			if (changed and 0xb != 2 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						1445680290,
						changed,
						-1,
						"com.pelnevan.customer.ui.tab.products.pdp.ui.components.ComposableSingletons\$ProductDetailTopNavigationKt.lambda-2.<anonymous> (ProductDetailTopNavigation.kt:158)",
					)
				}
				val state = rememberScrollState()
				// associateWith maps DESCRIPTION, REVIEWS and SWOGO to 0 in list order, giving
				// three entries; a repeated section would collapse into one entry.
				val visibilityMap =
					listOf(
						PDPNavigationSection.DESCRIPTION,
						PDPNavigationSection.REVIEWS,
						PDPNavigationSection.SWOGO,
					)
						.associateWith { 0 }
						.wrap()
				// The remembered scroll state is passed straight in, so ProductDetailTopNavigation
				// sees the same state across recompositions of this lambda.
				ProductDetailTopNavigation(
					scrollState = state,
					visibilityData = visibilityMap,
					onSectionClicked = {},
					modifier = Modifier,
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				// Skips only when (changed and 0xb) is 2 and composer.skipping is true. Any other
				// value, such as changed = 3 giving 3, rebuilds the map and the navigation.
				composer.skipToGroupEnd()
			}
		}

	fun getLambda1(): (AnimatedVisibilityScope, Composer, Int) -> Any? = lambda1
}
