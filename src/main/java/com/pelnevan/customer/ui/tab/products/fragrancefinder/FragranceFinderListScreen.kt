/*
 * Builds the fragrance finder results screen in Compose. A navigation destination reads a title,
 * product code, family id and note id from the route arguments, gets a view model built from them,
 * and renders a scaffold with a lazy list of cards. Each card pairs a product with its fragrance
 * data and shows a wishlist toggle, image, product info, family and notes rows, and action
 * buttons. Add-to-cart and stock-notification results come back through flows on the view model's
 * product use case. The destination watches those flows to show a snackbar or a dialog, then
 * resets them.
 */
package com.pelnevan.customer.ui.tab.products.fragrancefinder

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.product.Product
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.ProductUIState
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.hasVariants
import com.pelnevan.customer.common.entities.product.isNotPurchasable
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.ui.composables.SmallCtaButton
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.product.buttons.ProductWishlistToggle
import com.pelnevan.customer.common.ui.composables.product.info.ProductInfo
import com.pelnevan.customer.common.ui.composables.UiStateSourceProvider
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.pelnevan.customer.ui.tab.products.ProductsIntent
import com.pelnevan.customer.ui.tab.products.ProductsResult
import com.pelnevan.customer.ui.tab.products.pdp.StockNotificationRequestDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * One labelled row: an optional small heading above the scent name, with a 44dp remote image of
 * the scent on the right; the heading is drawn only when titleResId is non-null.
 */
@Composable
fun FragranceFinderFamilyListItem(
    modifier: Modifier = Modifier,
    titleResId: Int? = null,
    scent: FragranceFinderScent
) {
    Row(
        modifier = modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column takes all width left over, so the image keeps its fixed size at the end
        // of the row however long the name is.
        Column(modifier = Modifier.weight(1f)) {
            if (titleResId != null) {
                Text(
                    text = stringResource(titleResId),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Text(
                text = scent.name,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium
            )
        }
        RemoteImage(
            imageUrl = scent.image,
            modifier = Modifier.size(44.dp)
        )
    }
}

/**
 * Reads the state once per composition and emits one card per element of productFragranceList,
 * each destructured into its product state and fragrance state.
 */
@Composable
fun FragranceFinderList(
    uiState: () -> FragranceFinderListUIState,
    onAddToCart: (Product) -> Unit,
    onOpenPdp: (String) -> Unit,
    onToggleWishlist: (product: Product, addToWishlist: Boolean) -> Unit
) {
    val state = uiState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        // The callbacks are passed positionally, and their order here (add to cart, wishlist, open
        // detail) must match the parameter order of FragranceFinderListItem, since all are plain
        // function types.
        items(state.productFragranceList) { (product, fragrance) ->
            FragranceFinderListItem(
                product,
                fragrance,
                onAddToCart,
                onToggleWishlist,
                onOpenPdp
            )
        }
    }
}

/**
 * One bordered product card; the callbacks only report user actions upward and the card keeps no
 * state of its own.
 */
@Composable
fun FragranceFinderListItem(
    productUiState: ProductUIState,
    fragranceUIState: FragranceFinderUIState,
    onAddToCart: (Product) -> Unit,
    onToggleWishlist: (product: Product, addToWishlist: Boolean) -> Unit,
    onOpenPdp: (String) -> Unit,
) {
    val product = productUiState.product
    val inWishlist = productUiState.inWishlist
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(2.dp))
            .padding(bottom = 8.dp)
    ) {
        // The callback receives the desired new state rather than the current one, so a product
        // already in the wishlist reports false, meaning remove it.
        ProductWishlistToggle(inWishlist, null) {
            onToggleWishlist(product, !productUiState.inWishlist)
        }
        // Uses the first gallery image; with no gallery or an empty one the url is null.
        RemoteImage(
            imageUrl = product.galleryImages?.firstOrNull()?.url,
            modifier = Modifier.height(150.dp).fillMaxWidth(),
            imageOptions = ImageOptions(contentScale = ContentScale.Fit)
        )
        ProductInfo(
            product = productUiState.product,
            visible = true,
            spacing = 8.dp
        ) {}
        // The family section and its leading divider appear only when a family is present.
        fragranceUIState.family?.let {
            Divider(thickness = 0.5.dp, modifier = Modifier.padding(vertical = 8.dp))
            FragranceFinderFamilyListItem(titleResId = R.string.list_details_item_title, scent = it)
        }
        Divider(thickness = 0.5.dp, modifier = Modifier.padding(vertical = 8.dp))
        // Only the first note carries the heading, so three notes render as a headed row followed
        // by two bare rows; a null notes list renders nothing after the divider.
        fragranceUIState.notesList?.forEachIndexed { index, scent ->
            FragranceFinderFamilyListItem(
                titleResId = if (index == 0) R.string.list_details_item_title else null,
                scent = scent
            )
        }
        // One flag drives both the label and the enabled state: a non-purchasable product shows
        // the register-interest text on a disabled button.
        val enabled = !product.isNotPurchasable
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The variant button is shown only for products with variants, and its click does
            // nothing when defaultSkuOrCode is null.
            if (product.hasVariants) {
                SmallCtaButton(
                    text = stringResource(id = R.string.list_details_select_variant_button),
                    modifier = Modifier.weight(1f),
                    colors = CtaButtons.greenVariantColors,
                    onClick = {
                        product.defaultSkuOrCode?.let { sku ->
                            onOpenPdp(sku)
                        }
                    }
                )
            }
            // Shows a loading state while the product state reports an add-to-cart in progress.
            SmallCtaButton(
                text = if (enabled) stringResource(R.string.button_add_to_bag) else stringResource(
                    R.string.button_register_interest
                ),
                modifier = Modifier.weight(1f),
                enabled = enabled,
                loading = productUiState.addToCartInProgress,
                onClick = { onAddToCart(product) }
            )
        }
    }
}

/**
 * Stateless screen shell: app bar with the state's title and a back button, a snackbar host
 * supplied by the caller, and the list inside a feedback container padded by the scaffold insets.
 */
@Composable
fun FragranceFinderListScreen(
    uiState: FragranceFinderListUIState,
    snackbarHostState: SnackbarHostState,
    onToggleWishlist: (product: Product, addToWishlist: Boolean) -> Unit,
    backNavigation: () -> Unit,
    onOpenPdp: (String) -> Unit,
    onAddToCart: (Product) -> Unit
) {
    Scaffold(
        topBar = {
            DefaultAppBar(
                title = uiState.topBarTitle,
                navigationIcon = { BackNavigationIconButton(backNavigation) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        FeedbackContainer(modifier = Modifier.padding(paddingValues)) {
            // The state is wrapped in a lambda only to fit FragranceFinderList's parameter type.
            FragranceFinderList(
                { uiState },
                onAddToCart,
                onOpenPdp,
                onToggleWishlist
            )
        }
    }
}

/**
 * Registers the fragrance finder destination; navigation to detail, back and welcome is delegated
 * to the caller's lambdas.
 */
fun NavGraphBuilder.fragranceFinderListScreen(
    backNavigation: () -> Unit,
    onOpenPdp: (String) -> Unit,
    onNavigateToWelcome: () -> Unit,
) {
    composable(
        ProductsDestinations.FragranceFinder.routeDefinition(),
        ProductsDestinations.FragranceFinder.arguments
    ) { backStackEntry ->
        val title = requireNotNull(backStackEntry.arguments?.getString("title"))
        val strProductCode = backStackEntry.arguments?.getString("product_code")
        val strFamilyId = backStackEntry.arguments?.getString("family_id")
        val strNoteId = backStackEntry.arguments?.getString("note_id")
        val viewModel = koinViewModel<FragranceFinderListViewModel> {
            parametersOf(
                title,
                strProductCode,
                strFamilyId,
                strNoteId
            )
        }
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        val snackbarHostState = remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()
        UiStateSourceProvider(viewModel) {
            // The wishlist lambda sends the user to the welcome screen when
            // viewModel.productUseCase.isInWishlist is false; otherwise, if the product has a sku
            // or code, it toggles the wishlist in a coroutine, and does nothing when that value is
            // null.
            FragranceFinderListScreen(
                uiState = uiState,
                snackbarHostState = snackbarHostState,
                onToggleWishlist = { product, addToWishlist ->
                    val sku = product.defaultSkuOrCode
                    if (viewModel.productUseCase.isInWishlist)
                        sku?.let {
                            // The coroutine uses the composition scope, so it is cancelled if this
                            // destination leaves the composition.
                            scope.launch {
                                // Analytics records a product view only when the toggle reports
                                // success and the action was an add; removals and failures are not
                                // tracked.
                                if (viewModel.productUseCase.toggleWishlist(it, addToWishlist) && addToWishlist) Analytics.trackProductView(
                                    product,
                                    null,
                                    ListId.FragranceFinder
                                )
                            }
                        }
                    else onNavigateToWelcome()
                },
                backNavigation,
                onOpenPdp,
                viewModel.productUseCase::addToCart
            )
        }
        // Resolved here because stringResource is composable and cannot be called inside the
        // effect's coroutine.
        val addToBagConfirmationText = stringResource(id = R.string.list_details_added_to_bag_success)

        // Keyed on the view model, so the collector starts once per view model instance rather
        // than on every recomposition.
        LaunchedEffect(viewModel) {
            // For a found product the order is track, show the snackbar, then reset; showSnackbar
            // suspends until dismissed, and because collectLatest cancels the running block on a
            // new value, a newer emission during the snackbar skips that reset.
            viewModel.productUseCase.addToCartStateFlow.collectLatest {
                if (it is ProductsResult.ProductFound) {
                    Analytics.trackAddToCart(it.product, null, ListId.FragranceFinder)
                    snackbarHostState.showSnackbar(addToBagConfirmationText)
                    viewModel.productUseCase.resetAddToCartState()
                }
            }
        }

        // The stock notification dialog stays visible while the flow holds ProductSelected;
        // dismissing it resets the state, which removes the dialog on the next recomposition.
        if (viewModel.productUseCase.stockNotificationStateFlow.collectAsStateWithLifecycle().value is ProductsIntent.ProductSelected) {
            StockNotificationRequestDialog { viewModel.productUseCase.resetStockNotificationState() }
        }
    }
}
