/*
 * Renders the full cart as one scrolling list, with a checkout button laid over its bottom edge.
 * State comes in from two sources: CartUIState supplies login status, recommendations, Taggstar,
 * Swogo, charity options and the in-progress and wishlist id sets, while CartData supplies the
 * entries, vouchers and cart totals. Every user action leaves through a callback, and nothing here
 * changes that state directly. The list runs in a fixed order: a sign-in or rewards banner, promo
 * code, item count and entries, recommendations, Swogo bundles, charity options and the summary.
 * The sections backed by loading values appear only while they are loading or once they have
 * content.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.utils.AssociatedEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.analytics.TrackingEffect
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.theme.alternateBackground
import com.pelnevan.customer.common.ui.composables.order.CartSummaryForCart
import com.pelnevan.customer.common.ui.composables.product.ProductItem
import com.pelnevan.customer.common.ui.composables.section.SectionExpandableHeader
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.utils.isVisible
import com.pelnevan.customer.swogo.ui.cart.SwogoCart
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.pelnevan.customer.ui.tab.cart.cart.data.CartData
import com.pelnevan.customer.ui.tab.cart.cart.data.CartUIState
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.CartCheckoutButton
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.CartPromoCode
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartEGiftCard
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartProduct
import com.pelnevan.customer.ui.tab.cart.composables.ClickableCartBanner
import com.pelnevan.customer.ui.tab.cart.composables.CartCharity

/**
 * Stateless apart from per-row visibility and scroll state, so the screen changes only when the
 * caller passes new uiState or data. The Int given to onRecommendedProductSelected and onAddToCart
 * from this screen is the list index of the entry or recommendation.
 */
@Composable
internal fun FullCartScreen(
    uiState: CartUIState,
    data: CartData,
    onToggleWishlist: (product: Product, add: Boolean) -> Unit,
    onAddToCart: (product: Product, qty: Int) -> Unit,
    navigateToWelcome: () -> Unit,
    onRecommendedProductSelected: (product: Product, qty: Int) -> Unit,
    onOpenEngravingSheet: (entry: OrderEntry, associatedEntry: AssociatedEntry?) -> Unit,
    onOpenGiftWrapSheet: (entry: OrderEntry, associatedEntry: AssociatedEntry?) -> Unit,
    onVoucherAdded: (voucher: String) -> Unit,
    onVoucherRemoved: (voucher: Voucher) -> Unit,
    onFriendCode: () -> Unit,
    navigateToRewards: () -> Unit,
    onRemoveEntry: (OrderEntry) -> Unit,
    onCheckout: () -> Unit,
    onCharityItemUpdated: (Product, orderEntry: OrderEntry?) -> Unit,
    onProductQuantityUpdated: (OrderEntry, quantity: Int) -> Unit,
    onGiftOptionRemoved: (OrderEntry) -> Unit,
    onEngravingRemoved: (OrderEntry) -> Unit,
    onProductViewed: (Product, index: Int) -> Unit,
    onShowEditEGiftCard: (OrderEntry) -> Unit,
) {
    // The Box stacks the checkout button on top of the full-size list instead of placing it below,
    // so both share the whole screen height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The list state is remembered here, so the scroll position survives recompositions caused
        // by new uiState or data for as long as the screen stays composed.
        val listState = rememberLazyListState()
        // The 80dp bottom content padding adds scroll room after the summary, so the last rows can
        // be scrolled out from under the overlaid checkout button.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 80.dp),
        ) {

            // Sign in Banner - Non Authenticated
            if (!uiState.isUserLoggedIn) {
                // Logged-out users always get the sign-in banner, and logged-in users get the
                // rewards banner only when vipRewardAvailable is set. At most one banner is ever
                // shown.
                item {
                    ClickableCartBanner(
                        text = stringResource(R.string.cart_sign_in_banner_title),
                        annotatedString = stringResource(R.string.cart_sign_in_banner_subtitle),
                        onClick = {
                            navigateToWelcome()
                        },
                    )
                }
            } else {
                // Rewards Banner
                if (data.vipRewardAvailable) {
                    item {
                        ClickableCartBanner(
                            text = stringResource(R.string.cart_rewards_banner_title),
                            annotatedString = stringResource(R.string.cart_rewards_banner_subtitle),
                            onClick = {
                                navigateToRewards()
                            },
                        )
                    }
                }
            }

            // Add promo code
            item {
                // The voucher list and the add, remove and friend-code actions are all handled by
                // CartPromoCode inside this expandable section.
                SectionExpandableHeader(
                    title = stringResource(R.string.cart_promo_code_title),
                ) {
                    CartPromoCode(
                        vouchers = data.vouchers,
                        onVoucherAdded = onVoucherAdded,
                        onVoucherRemoved = onVoucherRemoved,
                        onFriendCode = onFriendCode,
                    )
                }
            }

            // Items in Basket
            val itemCount = data.cartEntries.size
            // The badge counts entries, not units: two entries with quantity 3 each show "2".
            item {
                SectionHeader(
                    stringResource(R.string.cart_items_title),
                    trailingContent = {
                        Text(
                            text = "$itemCount",
                            modifier = Modifier
                                .background(color = Color.Black, shape = CircleShape)
                                .padding(2.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                    },
                )
            }

            // No key is given, so the state remembered in each row belongs to its list position
            // rather than to a particular entry.
            itemsIndexed(data.cartEntries) { index, entry ->
                val socialProofMessages = remember {
                    // Starts as an empty list, not null, so the row has a non-null value before
                    // the first Taggstar lookup runs. The lookup below may later set it to null.
                    mutableStateOf<List<SocialProofMessage>?>(emptyList())
                }
                // The flag only ever goes from false to true. rememberSaveable keeps it through
                // configuration changes and while the row is scrolled off screen. Its key is the
                // remembered state object, which stays the same for the row's lifetime.
                var isVisible by rememberSaveable(socialProofMessages) { mutableStateOf(false) }

                // Once the entry has been on screen, show the Taggstar social proof of its base product
                if (isVisible) {
                    // This runs on every recomposition while the flag is set, so newer basket
                    // results in uiState reach the row. The match compares a Taggstar product id
                    // with the entry's baseProduct. For example, an entry whose baseProduct is
                    // "B1" takes the messages of the social-proof record whose product id is "B1".
                    // The result is null when any link in the chain is null or no record matches.
                    socialProofMessages.value = uiState.taggstarUiState
                        ?.taggstarBasketResult
                        ?.socialProof
                        ?.firstOrNull { it.product?.id == entry.orderEntry.product?.baseProduct }
                        ?.messages
                }

                val product = entry.orderEntry.product
                // egiftCard == true treats a null flag as false, and an entry with no product
                // falls through to CartProduct. Quantity changes are swallowed by an empty lambda
                // for gift cards.
                if (product != null && product.egiftCard == true) {
                    CartEGiftCard(
                        taggstarProducts = socialProofMessages,
                        showTaggstar = isVisible,
                        cartEntry = entry,
                        onEdit = onShowEditEGiftCard,
                        onProductClick = {
                            onRecommendedProductSelected(it, index)
                        },
                        onRemoveEntry = onRemoveEntry,
                        onProductQuantityUpdated = { _, _ -> },
                    )
                } else {
                    // The colour scheme is read here, outside the modifier chain, because
                    // MaterialTheme.colorScheme can only be read in composable scope.
                    val colorScheme = MaterialTheme.colorScheme
                    // Backgrounds alternate by position: indices 0 and 2 use the normal
                    // background, and 1 and 3 use alternateBackground. The visibility callback
                    // sets the row flag the first time it reports the row as visible.
                    CartProduct(
                        modifier = Modifier
                            .background(
                                if (index % 2 == 1) colorScheme.alternateBackground else colorScheme.background
                            )
                            .isVisible(100) { visible ->
                                if (!isVisible && visible) {
                                    // The guard writes the flag only on the first false-to-true
                                    // change, which avoids repeated state writes and
                                    // recompositions on later visibility reports.
                                    isVisible = true
                                }
                            },
                        socialProofState = socialProofMessages,
                        showTaggstarSocialProof = isVisible,
                        cartEntry = entry,
                        showWrapEngrave = data.engravingEnabled,
                        onOpenGiftWrapSheet = onOpenGiftWrapSheet,
                        onOpenEngravingSheet = onOpenEngravingSheet,
                        onItemClick = { orderEntry ->
                            orderEntry.product?.let { onRecommendedProductSelected(it, index) }
                        },
                        onRemoveEntry = onRemoveEntry,
                        onProductQuantityUpdated = onProductQuantityUpdated,
                        onGiftOptionRemoved = onGiftOptionRemoved,
                        onEngravingRemoved = onEngravingRemoved,
                    )
                }
            }

            // A failed or not-yet-loaded value becomes an empty list. If loading ends with no
            // products, the whole recommendations item, header included, is dropped from the list.
            val prospectProducts = uiState.recommendedProducts.valueOrNull().orEmpty()
            if (prospectProducts.isNotEmpty() || uiState.recommendedProducts.isLoading) {
                item {
                    SectionHeader(title = stringResource(R.string.cart_recommendations_title))

                    // The row stays hidden while loading and expands into view when loading ends.
                    // Until then, the spinner below fills its place under the header.
                    AnimatedVisibility(
                        visible = !uiState.recommendedProducts.isLoading,
                        enter = expandVertically(expandFrom = Alignment.CenterVertically),
                        exit = shrinkVertically(shrinkTowards = Alignment.CenterVertically),
                    ) {
                        // This scroll state is created inside the AnimatedVisibility content. It
                        // is discarded whenever the row is hidden for a reload, so the row then
                        // starts again from its first product.
                        val prospectsList = rememberLazyListState()
                        LazyRow(
                            state = prospectsList,
                            contentPadding = PaddingValues(20.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // In-progress and liked states are looked up by the product's default SKU
                            // or code, as uiState holds them.
                            itemsIndexed(prospectProducts) { index, product ->
                                val productCode = product.defaultSkuOrCode
                                // All three flags are membership tests against sets in uiState,
                                // keyed by the default SKU or code. A product with an add-to-cart
                                // request pending gets false for the first one.
                                val isAddToCartEnabled = productCode !in uiState.addToCartIdsInProgress
                                val isWishlistInProgress = productCode in uiState.addToWishlistIdsInProgress
                                val isLiked = productCode in uiState.productIdsWishlist

                                ProductItem(
                                    modifier = Modifier
                                        .sizeIn(maxWidth = 240.dp)
                                        .border(
                                            width = Dp.Hairline,
                                            color = DividerDefaults.color
                                        ),
                                    product = product,
                                    isSelected = isAddToCartEnabled,
                                    isWishlisted = isWishlistInProgress,
                                    isPromoShown = isLiked,
                                    onAddToCart = {
                                        onAddToCart(it, index)
                                    },
                                    onFavorite = onToggleWishlist,
                                    onProductSelected = {
                                        onRecommendedProductSelected(it, index)
                                    },
                                )

                                // Track Product View: once per index while the item is composed.
                                TrackingEffect(index) {
                                    onProductViewed(product, index)
                                }
                            }
                        }
                    }

                    // The spinner takes a fixed 150dp so the section keeps a stable height while
                    // the row is hidden.
                    if (uiState.recommendedProducts.isLoading) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp),
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                            )
                        }
                    }
                }
            }

            // Swogo Recommendations
            if (uiState.swogoUIState != null) {
                item {
                    // The item is always emitted when swogoUIState exists. It only renders content
                    // while loading or once bundles are present.
                    val swogoLoaded =
                        uiState.swogoUIState.isLoading || !uiState.swogoUIState.bundles.isNullOrEmpty()
                    if (swogoLoaded) {
                        SwogoCart(
                            uiState = uiState.swogoUIState,
                            productIdsWishlist = uiState.productIdsWishlist,
                            addToCartIdsInProgress = uiState.addToCartIdsInProgress,
                            addToWishlistIdsInProgress = uiState.addToWishlistIdsInProgress,
                            modifier = Modifier.background(MaterialTheme.colorScheme.background),
                            onAddToCart = onAddToCart,
                            onFavorite = onToggleWishlist,
                            onProductSelected = onRecommendedProductSelected,
                        )
                    }
                }
            }

            // Charity selections
            val charityItemsList = uiState.charityOptions.valueOrNull() ?: emptyList()
            // This follows the same visibility rule as recommendations: the item exists while
            // loading or when options are present. Here, though, the spinner is drawn above the
            // animated column instead of below it.
            if (charityItemsList.isNotEmpty() || uiState.charityOptions.isLoading) {
                item {
                    SectionHeader(
                        title = stringResource(R.string.cart_charity_title),
                    )

                    if (uiState.charityOptions.isLoading) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp),
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                            )
                        }
                    }

                    // The options column expands into view once loading finishes and shrinks away
                    // if a reload starts.
                    AnimatedVisibility(
                        visible = !uiState.charityOptions.isLoading,
                        enter = expandVertically(expandFrom = Alignment.CenterVertically),
                        exit = shrinkVertically(shrinkTowards = Alignment.CenterVertically),
                    ) {
                        Column {
                            // Each option pairs a product with its cart entry, which is null when
                            // the product is not in the cart, and the checkbox shows whether that
                            // entry exists. Every option except the last gets a divider: with
                            // three options, indices 0 and 1 have one.
                            charityItemsList.forEachIndexed { index, item ->
                                val (product, orderEntry) = item
                                // onCheckedChange ignores the new checked value and passes the
                                // current product and entry pair instead. The caller can then tell
                                // whether the item is being added or removed by checking whether
                                // orderEntry is null.
                                CartCharity(
                                    text = product.name.orEmpty(),
                                    value = orderEntry != null,
                                    divider = index != charityItemsList.lastIndex,
                                    onCheckedChange = {
                                        onCharityItemUpdated(product, orderEntry)
                                    },
                                )
                            }
                        }
                    }
                }
            }

            // The summary is the last list item in every case, whichever optional sections appear
            // above it.
            item {
                SectionHeader(
                    stringResource(R.string.cart_summary_title),
                )
                // The totals shown here come from data.cart, not from uiState.
                CartSummaryForCart(data.cart)
            }
        }

        // The button is declared after the LazyColumn inside the Box, so it draws on top of the
        // list and stays anchored at the bottom while the list scrolls. It receives the full
        // CartData.
        CartCheckoutButton(
            data = data,
            onCheckout = onCheckout,
            modifier = Modifier.align(alignment = Alignment.BottomCenter),
        )
    }
}
