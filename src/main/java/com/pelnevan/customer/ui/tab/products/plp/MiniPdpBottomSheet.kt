/*
 * Renders a compact product sheet and registers it as a bottom-sheet navigation destination. The
 * navigation builder reads the product_code argument, gets a view model keyed by it from Koin,
 * collects its state with lifecycle awareness and passes that state plus callbacks into the
 * stateless MiniPdpBottomSheet composable. That composable only reads MiniPdpUiState and reports
 * user actions upward, while the view model, its productUseCase and the caller's navigation
 * lambdas act on them. Snackbar and dialog flags in the state are cleared through callbacks once
 * shown or dismissed, so the state drives each one-shot message.
 */
package com.pelnevan.customer.ui.tab.products.plp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.isNotPurchasable
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.async.ErrorAlertDialog
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductWishlistToggle
import com.pelnevan.customer.common.ui.composables.product.price.showLowestProductPrice
import com.pelnevan.customer.common.ui.composables.product.variant.ProductInfoAndVariantSelector
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.pdp.StockNotificationRequestDialog
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun MiniPdpBottomSheet(
    uiState: MiniPdpUiState,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onFavorite: (Product, isLiked: Boolean) -> Unit,
    onVariantSelected: (String) -> Unit,
    onAddToCart: (Product) -> Unit,
    onRequestStockNotification: () -> Unit,
    onConsumeError: () -> Unit,
    onAddToCartFeedbackShown: () -> Unit,
) {
    // Derived on every recomposition, so a null productUiState yields a null product and every
    // product-dependent part below reacts to that.
    val product = uiState.productUiState?.product
    // A missing productUiState counts as not in the wishlist, so the toggle shows unselected.
    val inWishlist = uiState.productUiState?.inWishlist ?: false
    // Navigation bar inset padding keeps the buttons above the system navigation bar.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onClose) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.accessibility_action_close)
                )
            }
            Text(
                text = stringResource(R.string.product),
                style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
            )
            // The toggle is disabled until productUiState exists. onToggle sends the inverted
            // flag, for example inWishlist true sends isLiked false, and does nothing while
            // product is null.
            ProductWishlistToggle(
                added = inWishlist,
                isLoading = null,
                isEnabled = uiState.productUiState != null,
                onToggle = { product?.let { onFavorite(it, !inWishlist) } }
            )
        }
        Divider()
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Spinner visibility, content alpha, button enablement and the error dialog at the end
            // all key off the same hasError() check.
            ProgressIndicator(visible = uiState.hasError())
            // Alpha is 1 when hasError() is false, 0 when it is true and there is no
            // productUiState, and 0.2 otherwise, so existing content stays faintly visible under
            // the spinner. The change animates rather than jumping.
            val contentAlpha by animateFloatAsState(
                targetValue = when {
                    !uiState.hasError() -> 1f
                    uiState.productUiState == null -> 0f
                    else -> 0.2f
                }, label = "contentAlpha"
            )
            // Alpha is applied through graphicsLayer, so the animated value only changes drawing
            // and the layout keeps its size.
            Column(
                verticalArrangement = Arrangement.spacedBy(0.dp),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .graphicsLayer { alpha = contentAlpha }
            ) {
                ProductInfoAndVariantSelector(
                    product = product,
                    showFewerRating = true,
                    modifier = Modifier.fillMaxWidth(),
                    onVariantSelected = onVariantSelected,
                    onRatingBarClicked = {}
                )
                // product is nullable here; nothing is shown without one.
                showLowestProductPrice(
                    product = product,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                )
                // The CTA only appears with a product. Because product comes from productUiState,
                // productUiState is non-null inside this block, which the !! below depends on.
                product?.let {
                    val isPurchasable = !it.isNotPurchasable
                    val buttonText =
                        if (isPurchasable) stringResource(R.string.add_to_cart_button)
                        else stringResource(R.string.notify_me_button)
                    // Non-purchasable products get the green variant colours and the notify text.
                    // Purchasable ones get the default colours and the add-to-cart text.
                    val buttonColors = if (!isPurchasable) {
                        CtaButtons.greenVariantColors
                    } else {
                        CtaButtons.defaultColors
                    }
                    // Disabled while hasError() is true; shows its loading state while
                    // addToCartInProgress is set.
                    LargeCtaButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp)
                            .fillMaxWidth(),
                        text = buttonText,
                        enabled = !uiState.hasError(),
                        loading = uiState.productUiState!!.addToCartInProgress,
                        colors = buttonColors,
                        onClick = {
                            if (isPurchasable) {
                                onAddToCart(it)
                            } else {
                                onRequestStockNotification()
                            }
                        }
                    )
                }
            }
            // remember keeps the host state across recompositions, so a snackbar in progress
            // survives uiState changes.
            val snackbarHostState = remember { SnackbarHostState() }
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
            // While isAddedToCart is true the effect runs once. showSnackbar suspends until the
            // snackbar is dismissed or times out, then the callback lets the caller clear the
            // flag. Keyed on Unit, the effect does not restart on recomposition while the flag
            // stays true.
            if (uiState.isAddedToCart) {
                // rememberUpdatedState makes the effect call the newest callback even though the
                // effect itself is keyed only on Unit.
                val onAddToCartFeedback by rememberUpdatedState(onAddToCartFeedbackShown)
                val message = stringResource(R.string.product_adding_to_cart_feedback)
                LaunchedEffect(Unit) {
                    snackbarHostState.showSnackbar(message = message)
                    onAddToCartFeedback()
                }
            }
        }
    }
    // Shown only when an error is set and hasError() is false. Dismissing it calls onConsumeError.
    if (!uiState.hasError() && uiState.error != null) {
        ErrorAlertDialog(
            message = uiState.error.text(),
            onDismissRequest = onConsumeError
        )
    }
}

/**
 * The spinner shown over the sheet's content while the product loads.
 */
@Composable
private fun ProgressIndicator(visible: Boolean) {
    // AnimatedVisibility adds or removes the spinner with its default enter and exit animations
    // instead of leaving an empty slot.
    AnimatedVisibility(visible = visible) {
        CircularProgressIndicator(modifier = Modifier.padding(vertical = 16.dp))
    }
}

/**
 * Registers the sheet under the MiniPdp route definition with that destination's argument list.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.miniPdpBottomSheet(
    onClose: () -> Unit,
    onNavigateToWelcome: () -> Unit
) {
    bottomSheet(
        route = ProductsDestinations.MiniPdp.routeDefinition(),
        arguments = ProductsDestinations.MiniPdp.arguments,
    ) { backStackEntry ->
        val productCode = requireNotNull(backStackEntry.arguments?.getString("product_code"))
        // parametersOf hands the product code to the view model's Koin definition.
        val viewModel = koinViewModel<MiniPdpViewModel> { parametersOf(productCode) }
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // This scope is tied to the destination's composition, so wishlist toggles launched on it
        // are cancelled when the sheet leaves composition.
        val coroutineScope = rememberCoroutineScope()
        MiniPdpBottomSheet(
            uiState = state,
            onClose = onClose,
            onFavorite = { product, isFavorite ->
                val productCode = product.defaultSkuOrCode
                if (viewModel.productUseCase.isInWishlist) {
                    // The toggle only proceeds when productUseCase.isInWishlist is true; otherwise
                    // the welcome route opens. A product without defaultSkuOrCode is ignored.
                    if (productCode != null) {
                        coroutineScope.launch {
                            val favoriteAdded =
                                viewModel.productUseCase.toggleWishlist(productCode, isFavorite)
                            // Analytics fire only when the use case reports success and the action
                            // was an add, not a removal. A missing rangeName falls back to the
                            // literal default for the list id.
                            if (favoriteAdded && isFavorite) {
                                Analytics.trackProductView(
                                    product = product,
                                    position = null,
                                    itemListId = ListId.MiniPDP(product.rangeName ?: "")
                                )
                            }
                        }
                    }
                } else {
                    onNavigateToWelcome()
                }
            },
            onVariantSelected = viewModel::setSelectedProductCode,
            onAddToCart = viewModel.productUseCase::addToCart,
            onRequestStockNotification = {
                if (state.canRequestStockNotification) {
                    // When canRequestStockNotification is true this calls viewModel.addToCart();
                    // otherwise the welcome route opens. The state read here is the value captured
                    // at the latest recomposition.
                    viewModel.addToCart()
                } else {
                    onNavigateToWelcome()
                }
            },
            onConsumeError = viewModel::refresh,
            onAddToCartFeedbackShown = viewModel::clearAddingToCart
        )

        // The dialog stays while requestedStockNotification is set. Its dismiss callback clears
        // the pending flag through the view model.
        if (state.requestedStockNotification) {
            StockNotificationRequestDialog { viewModel.clearBackInStockPending() }
        }
    }
}
