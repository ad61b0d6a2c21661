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
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.taggstar.network.model.SocialProofMessage
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.analytics.TrackingEffect
import com.pelnevan.customer.common.entities.product.productKey
import com.pelnevan.customer.common.theme.alternateBackground
import com.pelnevan.customer.common.ui.composables.ext.countBadge
import com.pelnevan.customer.common.ui.composables.order.CartSummary
import com.pelnevan.customer.common.ui.composables.product.ProductItem
import com.pelnevan.customer.common.ui.composables.section.SectionExpandableHeader
import com.pelnevan.customer.common.ui.composables.section.SectionHeader
import com.pelnevan.customer.common.utils.onVisibilityChanged
import com.pelnevan.customer.swogo.ui.cart.SwogoCart
import com.pelnevan.customer.ui.tab.cart.cart.data.CartData
import com.pelnevan.customer.ui.tab.cart.cart.data.CartUiState
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.CartCheckoutButton
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.CartPromoCode
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartEGiftCard
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartProduct
import com.pelnevan.customer.ui.tab.cart.composables.CartBanner
import com.pelnevan.customer.ui.tab.cart.composables.CartCharity

@Composable
internal fun FullCartScreen(
    uiState: CartUiState,
    data: CartData,
    onToggleWishlist: (product: Product, qty: Int) -> Unit,
    onAddToCart: (product: Product, qty: Int) -> Unit,
    navigateToWelcome: () -> Unit,
    onRecommendedProductSelected: (product: Product, qty: Int) -> Unit,
    onOpenEngravingSheet: (entry: OrderEntry, index: Int) -> Unit,
    onOpenGiftWrapSheet: (entry: OrderEntry, index: Int) -> Unit,
    onVoucherAdded: (voucher: String) -> Unit,
    onVoucherRemoved: (voucher: String) -> Unit,
    onFriendCode: () -> Unit,
    navigateToRewards: () -> Unit,
    onRemoveEntry: (OrderEntry) -> Unit,
    onCheckout: () -> Unit,
    onCharityItemUpdated: (Product, orderEntry: OrderEntry?) -> Unit,
    onProductQuantityUpdated: (Product, index: Int) -> Unit,
    onGiftOptionRemoved: (OrderEntry) -> Unit,
    onEngravingRemoved: (OrderEntry) -> Unit,
    onProductViewed: (Product, index: Int) -> Unit,
    onShowEditEGiftCard: (OrderEntry) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.P())
    ) {
        val listState = rememberLazyListState()
        // The checkout button is drawn over the bottom of this list, so the 80dp bottom padding
        // lets the summary scroll clear of it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 80.dp),
        ) {

            // Sign in Banner - Non Authenticated
            if (!uiState.isLoggedIn) {
                item {
                    CartBanner(
                        title = stringResource(R.string.cart_sign_in_banner_title),
                        subtitle = stringResource(R.string.cart_sign_in_banner_subtitle),
                        onClick = {
                            navigateToWelcome()
                        },
                    )
                }
            } else {
                // Rewards Banner
                if (data.showRewardsBanner) {
                    item {
                        CartBanner(
                            title = stringResource(R.string.cart_rewards_banner_title),
                            subtitle = stringResource(R.string.cart_rewards_banner_subtitle),
                            onClick = {
                                navigateToRewards()
                            },
                        )
                    }
                }
            }

            // Add promo code
            item {
                SectionExpandableHeader(
                    title = stringResource(R.string.cart_promo_code_title),
                ) {
                    CartPromoCode(
                        voucher = data.voucher,
                        onVoucherAdded = onVoucherAdded,
                        onVoucherRemoved = onVoucherRemoved,
                        onFriendCode = onFriendCode,
                    )
                }
            }

            // Items in Basket
            val itemCount = data.entries.size
            // The badge counts order entries, not units. Two entries with quantities 3 and 1 show
            // "2".
            item {
                SectionHeader(
                    stringResource(R.string.cart_items_title),
                    endItem = {
                        Text(
                            text = "$itemCount",
                            modifier = Modifier
                                .background(color = Color.Black, shape = CircleShape)
                                .countBadge()
                                .padding(2.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                    },
                )
            }

            // No key is passed, so the state remembered below belongs to the row's position in the
            // list, not to a particular entry.
            itemsIndexed(data.entries) { index, entry ->
                val socialProofMessages = remember {
                    // This starts as an empty list. Once the entry is visible it becomes null when
                    // Taggstar has no result for its base product.
                    mutableStateOf<List<SocialProofMessage>?>(emptyList())
                }
                // This is keyed on the remembered holder above, so it resets only when that holder
                // is created again.
                var isVisible by rememberSaveable(socialProofMessages) { mutableStateOf(false) }

                // Once the entry has been on screen, show the Taggstar social proof of its base product
                if (isVisible) {
                    // This runs on every recomposition while visible. It matches a Taggstar
                    // product id against the entry's base product, not the entry's own product.
                    socialProofMessages.value = uiState.taggstarState
                        ?.taggstarBasketResult
                        ?.socialProof
                        ?.firstOrNull { it.product?.id == entry.orderEntry.product?.baseProduct }
                        ?.messages
                }

                val product = entry.orderEntry.product
                // The flag is nullable, so a null egiftCard is treated as a normal product. E-gift
                // rows get no visibility modifier, so their isVisible stays false and their
                // messages stay empty. Their quantity callback does nothing.
                if (product != null && product.egiftCard == true) {
                    CartEGiftCard(
                        socialProofMessages = socialProofMessages,
                        isVisible = isVisible,
                        entry = entry,
                        onEditEGiftCard = onShowEditEGiftCard,
                        onProductSelected = {
                            onRecommendedProductSelected(it, index)
                        },
                        onRemoveEntry = onRemoveEntry,
                        onProductQuantityUpdated = { _, _ -> },
                    )
                } else {
                    val colorScheme = MaterialTheme.colorScheme
                    // Rows alternate backgrounds. Index 0 uses P(), index 1 uses
                    // alternateBackground, index 2 uses P() again, and so on.
                    CartProduct(
                        modifier = Modifier
                            .background(
                                if (index % 2 == 1) colorScheme.alternateBackground else colorScheme.P()
                            )
                            .onVisibilityChanged(100) { visible ->
                                if (!isVisible && visible) {
                                    isVisible = true
                                }
                            },
                        socialProofMessages = socialProofMessages,
                        isVisible = isVisible,
                        entry = entry,
                        isEditable = data.isEditable,
                        onOpenGiftWrapSheet = onOpenGiftWrapSheet,
                        onOpenEngravingSheet = onOpenEngravingSheet,
                        onProductSelected = {
                            onRecommendedProductSelected(it, index)
                        },
                        onRemoveEntry = onRemoveEntry,
                        onProductQuantityUpdated = onProductQuantityUpdated,
                        onGiftOptionRemoved = onGiftOptionRemoved,
                        onEngravingRemoved = onEngravingRemoved,
                    )
                }
            }

            val prospectProducts = uiState.recommendedProducts.data.orEmpty()
            // The section is shown while loading or when there are results. If loading ends with
            // an empty list, the header goes away too.
            if (prospectProducts.isNotEmpty() || uiState.recommendedProducts.isLoading) {
                item {
                    SectionHeader(title = stringResource(R.string.cart_recommendations_title))

                    // The header stays visible while loading. The row collapses and the spinner
                    // below takes its place.
                    AnimatedVisibility(
                        visible = !uiState.recommendedProducts.isLoading,
                        enter = expandVertically(expandFrom = Alignment.CenterVertically),
                        exit = shrinkVertically(shrinkTowards = Alignment.CenterVertically),
                    ) {
                        val prospectsList = rememberLazyListState()
                        LazyRow(
                            state = prospectsList,
                            contentPadding = PaddingValues(20.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Visible, selected and liked states are looked up by productKey, so
                            // every set in uiState must hold keys built the same way.
                            itemsIndexed(prospectProducts) { index, product ->
                                val isVisible = product.productKey() in uiState.visibleProducts
                                val isSelected = product.productKey() in uiState.selectedProducts
                                val isLiked = product.productKey() in uiState.wishlist

                                ProductItem(
                                    modifier = Modifier
                                        .sizeIn(maxWidth = 240.dp)
                                        .border(
                                            width = Dp.Hairline,
                                            color = DividerDefaults.color
                                        ),
                                    productData = product,
                                    isVisible = isVisible,
                                    isSelected = isSelected,
                                    isLiked = isLiked,
                                    onAddToCart = {
                                        onAddToCart(it, index)
                                    },
                                    onToggleWishlist = onToggleWishlist,
                                    onProductSelected = {
                                        onRecommendedProductSelected(it, index)
                                    },
                                )

                                // Track Product View
                                val isProductShown = com.pelnevan.customer.common.analytics.TrackingEffect(index)
                                // onProductViewed is called from composition whenever
                                // TrackingEffect returns true for this index.
                                if (isProductShown) {
                                    onProductViewed(product, index)
                                }
                            }
                        }
                    }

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
            if (uiState.swogoState != null) {
                item {
                    // The item is always emitted when swogoState exists. It only renders content
                    // while loading or once products are present.
                    val swogoLoaded =
                        uiState.swogoState.isLoading || !uiState.swogoState.products.isNullOrEmpty()
                    if (swogoLoaded) {
                        SwogoCart(
                            state = uiState.swogoState,
                            wishlist = uiState.wishlist,
                            visibleProducts = uiState.visibleProducts,
                            selectedProducts = uiState.selectedProducts,
                            modifier = Modifier.background(MaterialTheme.colorScheme.P()),
                            onAddToCart = onAddToCart,
                            onToggleWishlist = onToggleWishlist,
                            onRecommendedProductSelected = onRecommendedProductSelected,
                        )
                    }
                }
            }

            // Charity selections
            val charityItemsList = uiState.charityItems.data ?: emptyList()
            // This follows the same rule as recommendations: shown while loading or when there are
            // items, and dropped entirely once loading yields none.
            if (charityItemsList.isNotEmpty() || uiState.charityItems.isLoading) {
                item {
                    SectionHeader(
                        title = stringResource(R.string.cart_charity_title),
                    )

                    // Here the spinner sits above the collapsed list. In recommendations it sits
                    // below the row.
                    if (uiState.charityItems.isLoading) {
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

                    AnimatedVisibility(
                        visible = !uiState.charityItems.isLoading,
                        enter = expandVertically(expandFrom = Alignment.CenterVertically),
                        exit = shrinkVertically(shrinkTowards = Alignment.CenterVertically),
                    ) {
                        Column {
                            charityItemsList.forEachIndexed { index, item ->
                                val (product, orderEntry) = item
                                CartCharity(
                                    title = product.name.orEmpty(),
                                    isChecked = orderEntry != null,
                                    isLast = index == charityItemsList.lastIndex,
                                    onCheckChange = {
                                        onCharityItemUpdated(product, orderEntry)
                                    },
                                )
                            }
                        }
                    }
                }
            }

            item {
                SectionHeader(
                    stringResource(R.string.cart_summary_title),
                )
                CartSummary(data.summary)
            }
        }

        // This is declared after the list inside the same Box, so it is drawn on top of the list,
        // pinned to the bottom edge.
        CartCheckoutButton(
            data = data,
            onCheckout = onCheckout,
            modifier = Modifier.align(alignment = Alignment.BottomCenter),
        )
    }
}
