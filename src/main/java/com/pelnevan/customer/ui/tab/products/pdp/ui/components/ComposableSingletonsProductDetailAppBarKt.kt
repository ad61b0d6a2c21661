/*
 * Keeps one composable lambda that draws an Icon from j.a(Icons.Rounded) with no content
 * description. It is built once when the object initialises, and the lambda1 field and getLambda1
 * both return that same instance to every caller.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.j
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsProductDetailAppBarKt {
	/** Icon content of the product detail app bar. */
	@JvmField
	var lambda1: (Composer, Int) -> Any? =
		composableLambdaInstance(
			key = -199010809,
			tracked = false,
		) { composer: Composer, changed: Int ->
			if (changed and 0xb != 2 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						-199010809,
						changed,
						-1,
						"com.pelnevan.customer.ui.tab.products.pdp.ui.components.ComposableSingletons\$ProductDetailAppBarKt.lambda-1.<anonymous> (ProductDetailAppBar.kt:45)",
					)
				}
				Icon(
					imageVector = j.a(Icons.Rounded),
					contentDescription = null,
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				// Reached only when (changed and 0xb) equals 2 and the composer is skipping. For
				// example, changed = 2 gives 2 and skips, while changed = 1 gives 1 and redraws
				// the icon.
				composer.skipToGroupEnd()
			}
		}

	fun getLambda1(): (Composer, Int) -> Any? = lambda1
}
