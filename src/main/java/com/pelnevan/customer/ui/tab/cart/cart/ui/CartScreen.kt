/*
 * Builds the cart tab and registers it as a navigation destination. The route block gets a
 * CartViewModel and the guest-operation view model and collects their state. It turns each
 * one-shot CartEvent into navigation or a snackbar, and maps every CartScreen callback to either a
 * CartAction dispatch or a navigation lambda supplied by the caller. CartScreen keeps no state of
 * its own. It draws the app bar, the snackbar host and, through AsyncUI, either the full or the
 * empty cart, plus an eGift card edit sheet and the state of any pending async action. State flows
 * down from the view models, and user input flows back up as actions.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.pelnevan.customer.common.utils.AssociatedEntry
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.entities.egiftcard.toInfoMap
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.composables.egiftcard.update.ui.EGiftCardUpdateSheet
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.utils.hasOnlyEgiftCards
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationAction
import com.pelnevan.customer.reception.ui.shared.data.GuestOperationViewModel
import com.pelnevan.customer.ui.navigation.CartSummaryDestination
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.tab.cart.cart.data.CartAction
import com.pelnevan.customer.ui.tab.cart.cart.data.CartEvent
import com.pelnevan.customer.ui.tab.cart.cart.data.CartUIState
import com.pelnevan.customer.ui.tab.cart.cart.data.CartViewModel
import com.pelnevan.customer.ui.tab.cart.composables.ShowBottomBar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Stateless screen: everything it shows comes from uiState, and every interaction leaves through
 * one of the lambdas. Its only local state is the remembered bottom sheet state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartScreen(
    uiState: CartUIState,
    snackBarHostState: SnackbarHostState,
    onToggleWishlist: (Product, Boolean) -> Unit,
    onAddToCart: (Product, Int) -> Unit,
    onRequestStockNotification: (String) -> Unit,
    onRecommendedProductSelected: (Product, Int) -> Unit,
    navigateToWelcome: () -> Unit,
    onOpenGiftWrapSheet: (OrderEntry, AssociatedEntry?) -> Unit,
    onOpenEngravingSheet: (OrderEntry, AssociatedEntry?) -> Unit,
    onVoucherAdded: (String) -> Unit,
    onVoucherRemoved: (Voucher) -> Unit,
    onFriendCode: () -> Unit,
    onRemoveEntry: (OrderEntry) -> Unit,
    navigateToSupport: () -> Unit,
    navigateToRewards: () -> Unit,
    onCartRetry: () -> Unit,
    onDismissErrors: () -> Unit,
    onCheckout: (Boolean) -> Unit,
    onCharityItemUpdated: (Product, OrderEntry?) -> Unit,
    onProductQuantityUpdated: (OrderEntry, Int) -> Unit,
    onGiftOptionRemoved: (OrderEntry) -> Unit,
    onEngravingRemoved: (OrderEntry) -> Unit,
    onProductViewed: (Product, Int) -> Unit,
    navigateToProducts: () -> Unit,
    onDismissEGiftCardUpdateSheet: () -> Unit,
    onShowEditEGiftCard: (OrderEntry) -> Unit
) {

    // Called outside AsyncUI, so it runs on every composition whether the cart is loading, failed
    // or loaded.
    ShowBottomBar()


    // The padding the scaffold hands to content is applied only to the outer AsyncUI, which keeps
    // the cart body clear of the top bar.
    NestedScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            DefaultAppBar(
                title = stringResource(ResourceIds.cartTitle),
                actions = {
                    IconButton(
                        onClick = navigateToSupport,
                        content = {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.HelpOutline,
                                contentDescription = null
                            )
                        }
                    )
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState)
        },
        content = {
            AsyncUI(
                data = uiState.data,
                onDismissRequest = onCartRetry,
                modifier = Modifier.padding(it)
            ) { data ->
                // The full cart is shown as soon as one entry is not a VIP reward
                if (data.cartEntries.any { it.orderEntry.vipReward?.code == null }) {
                    // Arguments are positional, so their order must match FullCartScreen's
                    // parameter list. Several lambdas share a type, such as the engraving and
                    // gift-wrap openers, and swapping them still compiles, so check the signature
                    // when changing this call.
                    FullCartScreen(
                        uiState,
                        data,
                        onToggleWishlist,
                        onAddToCart,
                        navigateToWelcome,
                        onRecommendedProductSelected,
                        onOpenEngravingSheet,
                        onOpenGiftWrapSheet,
                        onVoucherAdded,
                        onVoucherRemoved,
                        onFriendCode,
                        navigateToRewards,
                        onRemoveEntry,
                        {
                            // hasOnlyEgiftCards is read when checkout is clicked. For example, a
                            // cart holding only eGift cards passes true, and for a guest the route
                            // then calls navigateToWelcome(false).
                            onCheckout(data.cart.hasOnlyEgiftCards)
                        },
                        onCharityItemUpdated,
                        onProductQuantityUpdated,
                        onGiftOptionRemoved,
                        onEngravingRemoved,
                        onProductViewed,
                        onShowEditEGiftCard
                    )
                } else {
                    // Reached when cartEntries is empty, because any is false on an empty list, or
                    // when every entry has a VIP reward code. A cart holding a single VIP reward
                    // entry therefore shows this view.
                    EmptyCartScreen(
                        uiState,
                        data,
                        onToggleWishlist,
                        onAddToCart,
                        onRecommendedProductSelected,
                        onRequestStockNotification,
                        navigateToProducts
                    )
                }

                // The sheet is driven entirely by this state field: setting it opens the sheet,
                // and clearing it in the view model closes it.
                val eGiftCardEntry = uiState.eGiftCardCartUpdateSheet
                val eGiftCardCode = eGiftCardEntry?.product?.code
                // Holds the product name, which is passed on as productName.
                val pdpPageType = eGiftCardEntry?.product?.name
                // Computed on every composition, even with no sheet open. It then falls back to an
                // empty map, and its result is used only when the sheet below is shown.
                val giftCardFormData = eGiftCardEntry?.configurationInfos?.toInfoMap() ?: emptyMap()

                // Both the code and the name must be present. If either is missing, no sheet is
                // composed even though the entry is set.
                if (eGiftCardCode != null && pdpPageType !== null) {
                    // rememberModalBottomSheetState sits inside the if, so a new state is created
                    // each time the sheet enters composition and dropped when it leaves.
                    // skipPartiallyExpanded makes the sheet open fully, up to 90% of the height.
                    // onEdit ignores the code and form values it receives and only calls the
                    // dismiss callback, which the route maps to CartAction.Refresh.
                    EGiftCardUpdateSheet(
                        productCode = eGiftCardCode,
                        productName = pdpPageType,
                        editButtonText = stringResource(ResourceIds.eGiftCardProductPrice),
                        parameters = giftCardFormData,
                        modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                        onDismissRequest = onDismissEGiftCardUpdateSheet,
                        onEdit = { _: String, _: Map<String, String> -> onDismissEGiftCardUpdateSheet() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.9f),
                        isCart = true,
                        orderEntry = eGiftCardEntry
                    )
                }


                // Has no content lambda, so it only renders the state of uiState.asyncAction.
                // Dismissing it dispatches CartAction.DismissErrors through the route.
                AsyncUI(
                    data = uiState.asyncAction,
                    onDismissRequest = onDismissErrors,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    )
}

/**
 * Registers the cart destination. All navigation targets come from the caller. Its Boolean
 * argument tells the welcome screen whether going on as a guest is offered, and it is false
 * everywhere except a guest checkout.
 */
fun NavGraphBuilder.cartScreen(
    navigateToPDP: (String, PdpNavigationExtras) -> Unit,
    navigateToMiniPDP: (String) -> Unit,
    navigateToWelcome: (Boolean) -> Unit,
    navigateToGiftWrap: (OrderEntry, AssociatedEntry?) -> Unit,
    navigateToEngraving: (OrderEntry, AssociatedEntry?) -> Unit,
    navigateToDelivery: () -> Unit,
    navigateToSupport: () -> Unit,
    navigateToRewards: () -> Unit,
    navigateToFriendCode: () -> Unit
) {
    composable(
        route = CartSummaryDestination.routeDefinition(),
        arguments = CartSummaryDestination.arguments
    ) {
        // Passing LocalViewModelStoreOwner explicitly scopes the view model to the owner provided
        // here. Inside a navigation composable that owner is the back stack entry, so the view
        // model lives as long as this destination stays on the stack. If no owner is present,
        // checkNotNull throws IllegalStateException with the given message.
        val viewModel: CartViewModel =
            koinViewModel(viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" })
        // Collection pauses while the lifecycle is below STARTED. The guest state below uses
        // collectAsState, which keeps collecting for as long as it is composed.
        val cartState by viewModel.state.collectAsStateWithLifecycle()
        // The guest ViewModel is a Koin single, so every screen sees the same guest-purchase flag.
        val guestViewModel = koinInject<GuestOperationViewModel>()
        val guestState by guestViewModel.state.collectAsState()
        // Resolved here in composition because stringResource cannot be called inside the
        // coroutine that shows the snackbar.
        val stockNotificationMessage = stringResource(ResourceIds.stockNotificationMessage)
        // Remembered so the same host survives recomposition. CartScreen's SnackbarHost and the
        // event collector both use it.
        val snackBarHostState = remember { SnackbarHostState() }

        // Keyed on the flag, so it reruns on every change. When the flag goes from false to true,
        // it navigates to delivery and then resets the flag, so coming back to the cart does not
        // navigate again. The reset from true to false restarts the effect, which then does
        // nothing.
        LaunchedEffect(guestState.guestPurchaseEnable) {
            if (guestState.guestPurchaseEnable) {
                navigateToDelivery()
                guestViewModel.dispatch(GuestOperationAction.DisableGuestPurchase)
            }
        }

        // Keyed on the view model, so one collector runs per view model instance and is cancelled
        // when this destination leaves composition. Events are handled one at a time in order.
        LaunchedEffect(viewModel) {
            viewModel.events.onEach { event ->
                when (event) {
                    CartEvent.CheckoutClicked -> navigateToDelivery()
                    is CartEvent.ProductAdded -> navigateToPDP(
                        event.productCode,
                        PdpNavigationExtras(null, ListId.Cart)
                    )
                    is CartEvent.OpenMiniPdp -> navigateToMiniPDP(event.productCode)
                    // Not a checkout, so the welcome screen offers no going on as a guest.
                    CartEvent.NavigateWelcome -> navigateToWelcome(false)
                    // showSnackbar suspends until the snackbar is dismissed or times out, so any
                    // events queued behind it wait until then.
                    CartEvent.StockNotified -> snackBarHostState.showSnackbar(stockNotificationMessage)
                }
            }.collect()
        }

        // valueOrNull is null while the cart is not loaded, so ScreenViewed fires on first
        // composition, again once a cart arrives, and again whenever a cart not equal to the
        // previous one replaces it.
        LaunchedEffect(cartState.data.valueOrNull()?.cart) {
            viewModel.dispatch(CartAction.ScreenViewed)
        }

        // Lambdas are rebuilt on each recomposition, and each reads cartState at the moment it
        // runs.
        CartScreen(
            uiState = cartState,
            snackBarHostState = snackBarHostState,
            onToggleWishlist = { product: Product, isWishlisted: Boolean ->
                viewModel.dispatch(
                    CartAction.ToggleWishlist(product, isWishlisted)
                )
            },
            onAddToCart = { product: Product, index ->
                viewModel.dispatch(
                    CartAction.AddToCart(product, index)
                )
            },
            onRequestStockNotification = { viewModel.dispatch(CartAction.RequestStockNotification(it)) },
            onRecommendedProductSelected = { product: Product, position ->
                viewModel.dispatch(
                    CartAction.RecommendedProductSelected(product, position)
                )
            },
            navigateToWelcome = { navigateToWelcome(false) },
            onOpenGiftWrapSheet = navigateToGiftWrap,
            onOpenEngravingSheet = navigateToEngraving,
            onVoucherAdded = { viewModel.dispatch(CartAction.ApplyVoucher(it)) },
            onVoucherRemoved = { viewModel.dispatch(CartAction.RemoveVoucher(it)) },
            onFriendCode = navigateToFriendCode,
            onRemoveEntry = { viewModel.dispatch(CartAction.EngraveEntry(it)) },
            navigateToSupport = navigateToSupport,
            navigateToRewards = navigateToRewards,
            onCartRetry = { viewModel.dispatch(CartAction.GetCart) },
            onDismissErrors = { viewModel.dispatch(CartAction.DismissErrors) },
            onCheckout = {
                if (cartState.isUserLoggedIn) {
                    // A logged-in checkout goes through the view model instead of navigating
                    // straight to delivery.
                    viewModel.dispatch(CartAction.Checkout)
                } else {
                    // Guests are sent to welcome, where they may go on as a guest unless the
                    // cart holds only eGift cards.
                    navigateToWelcome(!it)
                }
            },
            onCharityItemUpdated = { product: Product, entry: OrderEntry? ->
                viewModel.dispatch(
                    CartAction.ProductEntry(product, entry)
                )
            },
            onProductQuantityUpdated = { entry: OrderEntry, quantity ->
                viewModel.dispatch(
                    CartAction.MoveEntry(entry, quantity)
                )
            },
            onGiftOptionRemoved = { viewModel.dispatch(CartAction.EditEntry(it)) },
            onEngravingRemoved = { viewModel.dispatch(CartAction.RemoveEntry(it)) },
            onProductViewed = { product: Product, position ->
                viewModel.dispatch(
                    CartAction.ProductViewed(product, position)
                )
            },
            navigateToProducts = { viewModel.dispatch(CartAction.OpenProducts) },
            onDismissEGiftCardUpdateSheet = { viewModel.dispatch(CartAction.Refresh) },
            onShowEditEGiftCard = { viewModel.dispatch(CartAction.OpenEGiftCardCartUpdateSheet(it)) }
        )
    }
}
