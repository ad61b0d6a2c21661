/*
 * Holds two shared composable lambdas. One draws a divider through DividerKt.b with fixed
 * arguments. The other wraps ProductDetailContent in a coloured Box and feeds it mock product,
 * review and state objects with empty callbacks. Each lambda is built once under a fixed key,
 * which is also the number passed to traceEventStart, and it skips its body when the change flags
 * and composer allow.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.gartetra.powerreviews.PowerReviewsInteractor
import com.gartetra.swogo.SwogoConfigUI
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct
import com.pelnevan.customer.common.entities.product.mock.mockLazyPagingReviews
import com.pelnevan.customer.ui.tab.products.pdp.data.ProductDetailsUIState

object ComposableSingletonsProductDetailContentKt {
	/** Divider content used by the product detail content. */
	@JvmField
	var lambda1: (Composer, Int) -> Any? =
		composableLambdaInstance(
			key = -1473348145,
			tracked = false,
		) { composer: Composer, changed: Int ->
			if (changed and 0xb != 2 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						-1473348145,
						changed,
						-1,
						"com.pelnevan.customer.ui.tab.products.pdp.ui.components.ComposableSingletons\$ProductDetailContentKt.lambda-1.<anonymous> (ProductDetailContent.kt:155)",
					)
				}
				// Every argument here is a constant apart from the composer, so each use draws an
				// identical divider whatever the caller passes in changed.
				DividerKt.b(null, 0f, 0L, composer, 0, 7)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}

	/** Renders [ProductDetailContent] with mock data and no-op callbacks. */
	@JvmField
	var lambda2: (Composer, Int) -> Any? =
		composableLambdaInstance(
			key = 1861987426,
			tracked = false,
		) { composer: Composer, changed: Int ->
			if (changed and 0xb != 2 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						1861987426,
						changed,
						-1,
						"com.pelnevan.customer.ui.tab.products.pdp.ui.components.ComposableSingletons\$ProductDetailContentKt.lambda-2.<anonymous> (ProductDetailContent.kt:310)",
					)
				}
				// The background comes from Color.i(), so the content is drawn over that colour
				// rather than over the host's own background.
				Box(
					modifier =
					Modifier
						.background(Color.i()),
				) {
					// All inputs are built inside the Box. The UI state comes from
					// ProductDetailsUIState.FACTORY, the product and paged reviews come from
					// MockData, and the feature, Taggstar, PowerReviews and Swogo states are
					// default-constructed.
					val state = ProductDetailsUIState.FACTORY.create()
					val product = MockData.createProduct()
					val enabledFeatures = ProductDetailsUIState.EnabledFeatures()
					// Only the scroll state is remembered, so it keeps its position across
					// recompositions, while the other values are rebuilt each time this body runs.
					val tpsState = rememberScrollState()
					val taggstarState = TaggstarInteractor.TaggstarUiState()
					val powerReviewsState = PowerReviewsInteractor.PowerReviewsUiState()
					val reviewsUiModels = MockData.mockLazyPagingReviews()
					val swogoState = SwogoConfigUI()
					// The arguments are positional, so their order must match
					// ProductDetailContent's parameters. Each callback ignores its arguments, and
					// 100.dp is the only fixed size passed.
					ProductDetailContent(
						product,
						tpsState,
						enabledFeatures,
						{},
						state,
						taggstarState,
						powerReviewsState,
						reviewsUiModels,
						{},
						{},
						{ _, _, _ -> },
						{},
						{},
						{ _, _ -> },
						{ _, _ -> },
						{ _, _ -> },
						100.dp,
						swogoState,
						{},
						{ _, _ -> },
						{ _, _ -> },
					)
				}
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}

	fun getLambda1(): (Composer, Int) -> Any? = lambda1
}
