/*
 * Registers the home destination in a navigation graph and draws its feed. homeScreen gets a
 * HomeViewModel from Koin and turns every UI callback into a HomeAction dispatch. It reads
 * one-shot HomeEvent values from viewModel.events and turns them into navigation, snackbars or
 * activity commands. Home holds no state of its own: it draws a search scaffold around a
 * pull-to-refresh list built from uiState.gandalfComponents, with the async-action UI on top.
 * Location runs in a loop: permission and resolution results are sent to the view model, which
 * updates locationState, and that update can start another resolution request while the screen is
 * resumed.
 */
package com.pelnevan.customer.ui.tab.home.ui

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.common.R as CommonR
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.LocalActivityCommandReceiver
import com.pelnevan.customer.common.ui.OpenAppSettings
import com.pelnevan.customer.common.ui.OpenChromeTab
import com.pelnevan.customer.common.ui.composables.IconButton
import com.pelnevan.customer.common.ui.composables.LocationPermissionsEffect
import com.pelnevan.customer.common.ui.composables.rememberLocationPermissionsState
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.ui.search.ui.SearchNestedScaffold
import com.pelnevan.customer.ui.composables.gandalfcomposables.GandalfComposable
import com.pelnevan.customer.ui.navigation.HomeDestination
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.tab.home.data.HomeAction
import com.pelnevan.customer.ui.tab.home.data.HomeEvent
import com.pelnevan.customer.ui.tab.home.data.HomeUIState
import com.pelnevan.customer.ui.tab.home.data.HomeViewModel
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import timber.log.Timber

/**
 * Most navigation callbacks go straight to Home. Product taps take a longer path: they are
 * dispatched as NavigateToProduct and only reach onNavigateToPdp when the view model emits
 * OpenPDP. Plp navigation from Home is adapted here, always passing null as the extra argument.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun NavGraphBuilder.homeScreen(
    onNavigateToPdp: (product: Product, extras: PdpNavigationExtras) -> Unit,
    onOpenMiniPdp: (productCode: String) -> Unit,
    onNavigateToPlp: (collection: String, categoryId: String?, deepLink: String?, extra: String?) -> Unit,
    onNavigateToWelcome: () -> Unit,
    onNavigateToRewards: () -> Unit,
    onNavigateToStoreFinder: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onNavigateToOrderDetail: (orderId: String) -> Unit,
    onNavigateToBrandPage: (brandId: String, brandName: String) -> Unit,
) {
    // The route pattern and its arguments both come from HomeDestination. Everything below runs
    // inside this destination's composition.
    composable(route = HomeDestination.routeDefinition(), arguments = HomeDestination.arguments) {
        // koinViewModel resolves the instance for the current ViewModel store owner. That keeps
        // the same view model, and its state, across recompositions of this entry.
        val viewModel: HomeViewModel = koinViewModel()
        // The state is collected only while the lifecycle is at least STARTED. Every read of view
        // gives the latest HomeUIState.
        val view by viewModel.state.collectAsStateWithLifecycle()
        val permissionsState = rememberLocationPermissionsState()

        // The result of the location-settings resolution is reduced to a Boolean. RESULT_OK
        // dispatches true, and any other code, including the user cancelling, dispatches false.
        val locationLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(), onResult = {
                viewModel.dispatch(action = HomeAction.NotifyLocationAvailability(it.resultCode == Activity.RESULT_OK))
            })
        // The same receiver handles external links (OpenChromeTab) and the fallback to app
        // settings, so both leave the app through activity commands instead of navigation.
        val brandNavigationEvent = LocalActivityCommandReceiver.current
        // The message is resolved during composition because stringResource is composable and
        // cannot be called inside the LaunchedEffect below.
        val snackbarMessage = stringResource(id = CommonR.string.added_to_cart_message)
        // The host is remembered so the effect that shows snackbars and the SnackbarHost drawn in
        // Home share one instance across recompositions.
        val scaffoldState = remember { SnackbarHostState() }

        // Keyed on the view model, so collection starts once and restarts only if a different
        // instance arrives. It is cancelled when the destination leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.onEach {
                when (it) {
                    // showSnackbar suspends until the snackbar is dismissed or times out. Because
                    // onEach runs inline, any events emitted meanwhile wait until then.
                    HomeEvent.ProductAddedToCart -> scaffoldState.showSnackbar(snackbarMessage)

                    is HomeEvent.OpenPDP -> {
                        // The grid index and list id carried by the event become the PDP extras,
                        // so a search tap arrives with ListId.Search and a feed tap with
                        // ListId.Unspecified.
                        onNavigateToPdp(it.product, PdpNavigationExtras(it.index, it.listId))
                    }

                    is HomeEvent.OpenExternalLink -> {
                        brandNavigationEvent.register(OpenChromeTab(link = it.url))
                    }
                    is HomeEvent.OpenMiniPDP -> onOpenMiniPdp(it.productCode)
                    // Any other HomeEvent subtype is consumed and ignored here.
                    HomeEvent.OpenWelcomePage -> onNavigateToWelcome()
                    else -> {}
                }
            }.collect()
        }

        // Actions that change state or need tracking go through viewModel.dispatch. Plain
        // navigation callbacks are passed through unchanged.
        Home(
            refreshHome = { viewModel.dispatch(HomeAction.Refresh) },
            uiState = view,
            snackbarHostState = scaffoldState,
            hasLocationPermission = permissionsState.allPermissionsGranted,
            isLocationEnabled = view.locationState.isLocationEnabled,
            onRequestPermissions = {
                // Ask again while a rationale may be shown, otherwise send the user to the app settings
                if (permissionsState.shouldShowRationale) {
                    permissionsState.launchMultiplePermissionRequest()
                } else {
                    brandNavigationEvent.register(OpenAppSettings())
                }
            },
            onRequestLocation = {
                viewModel.dispatch(HomeAction.NotifyHasLocationPermission(hasLocationPermission = true))
            },

            onNavigateToPdp = { product, gridIndex, listId ->
                viewModel.dispatch(HomeAction.NavigateToProduct(product, gridIndex, listId))
            },
            onNavigateToPlp = remember(onNavigateToPlp) {
                { collection: String, categoryId: String?, deepLink: String? ->
                    onNavigateToPlp(collection, categoryId, deepLink, null)
                }
            },
            onNavigateToWelcome = onNavigateToWelcome,
            onNavigateToRewards = onNavigateToRewards,
            onNavigateToOrderDetail = onNavigateToOrderDetail,
            onNavigateToBrandPage = onNavigateToBrandPage,
            onNavigateToStoreFinder = onNavigateToStoreFinder,
            onNavigateToSupport = onNavigateToSupport,
            onOpenMiniPdp = onOpenMiniPdp,
            onOpenLink = { viewModel.dispatch(HomeAction.OpenDeepLink(linkInteraction = it)) },
            onPromotionCarouselPageSelected = { promotionCarousel, promotion, index ->
                viewModel.dispatch(HomeAction.PromotionViewed(promotionCarousel, promotion, index))
            },
            onAddToCart = { product, index ->
                viewModel.dispatch(HomeAction.AddToCart(product, index))
            },
            onToggleWishlist = { product, isWishlisted ->
                viewModel.dispatch(
                    HomeAction.ToggleWishlist(product, isWishlisted)
                )
            },
            onProductViewed = { product, index ->
                viewModel.dispatch(HomeAction.ProductViewed(product, index = index))
            },
            onToggleSearch = {
                viewModel.dispatch(HomeAction.ToggleSearch(isVisible = it))
            },
            onDismissErrors = {
                viewModel.dispatch(action = HomeAction.ClearAsyncAction)
            },
        )
        // Reports the current grant status to the view model, which can then update locationState
        // and, through the effect below, trigger a resolution request.
        LocationPermissionsEffect(permissionsState) {
            viewModel.dispatch(HomeAction.NotifyHasLocationPermission(hasLocationPermission = it))
        }

        // Read during composition, because flowWithLifecycle needs the Lifecycle object and the
        // composition local cannot be read inside the coroutine.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // snapshotFlow re-reads the delegated view state and emits when locationState changes.
        // flowWithLifecycle stops collecting below RESUMED and starts again on resume, re-emitting
        // the current value. So if the user returns with location still off and an intent present,
        // the request is launched again. While the system dialog covers the activity, the screen
        // is paused and nothing relaunches.
        LaunchedEffect(locationLauncher) {
            snapshotFlow { view.locationState }.flowWithLifecycle(
                lifecycle, minActiveState = Lifecycle.State.RESUMED
            ).collect {
                // Logs every location state that reaches this point while resumed.
                Timber.d("$it")
                // A request is launched only when location is off and the state carries a
                // resolution IntentSender. If that sender is null, nothing happens.
                if (it.isLocationEnabled.not()) {
                    it.intent?.let { intentSender ->
                        val request = IntentSenderRequest.Builder(intentSender).build()
                        // The result comes back through locationLauncher's onResult as
                        // NotifyLocationAvailability.
                        locationLauncher.launch(request)
                    }
                }
            }
        }
    }
}

/**
 * Draws the screen from uiState alone and reports every interaction through callbacks. It launches
 * no effects itself, so it can be previewed or tested with stubs. pullRefreshState,
 * SearchNestedScaffold and the list share uiState.isRefreshing and uiState.search as their only
 * sources of loading and search mode.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Home(
    refreshHome: () -> Unit,
    uiState: HomeUIState,
    snackbarHostState: SnackbarHostState,

    hasLocationPermission: Boolean,
    isLocationEnabled: Boolean,
    onRequestPermissions: () -> Unit,
    onRequestLocation: () -> Unit,

    onNavigateToPdp: ( product: Product, gridIndex: Int,listId: ListId) -> Unit,
    onNavigateToPlp: (collection: String, categoryId: String?, deepLink: String?) -> Unit,
    onNavigateToWelcome: () -> Unit,

    onNavigateToRewards: () -> Unit,
    onNavigateToOrderDetail: (orderId: String) -> Unit,
    onNavigateToBrandPage: (brandId: String, brandName: String) -> Unit,
    onNavigateToStoreFinder: () -> Unit,
    onNavigateToSupport: () -> Unit,

    onOpenMiniPdp: (productCode: String) -> Unit,
    onOpenLink: (LinkInteraction) -> Unit,
    onPromotionCarouselPageSelected: (component: GandalfComponent, promotionType: GandalfComponent, index: Int) -> Unit,
    onAddToCart: (product: Product, index: Int) -> Unit,
    onToggleWishlist: (product: Product, isWishlisted: Boolean) -> Unit,
    onProductViewed: (product: Product, index: Int) -> Unit,
    onToggleSearch: (isVisible: Boolean) -> Unit,
    onDismissErrors: () -> Unit,
) {
    // The spinner is driven only by uiState.isRefreshing. A pull calls refreshHome, which in this
    // screen sends Refresh.
    val pullRefreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = refreshHome)
    // A search result tap is tagged ListId.Search. A submitted query opens the PLP with the query
    // as both the collection and the deep link. For example, "shoes" becomes
    // onNavigateToPlp("shoes", null, "shoes").
    SearchNestedScaffold(
        isSearching = uiState.search,
        onProductClicked = remember(onNavigateToPdp) {
            { product: Product, index: Int -> onNavigateToPdp(product, index, ListId.Search) }
        },
        openPLP = remember(onNavigateToPlp) {
            { query: String -> onNavigateToPlp(query, null, query) }
        },
        onToggleSearch = onToggleSearch,
        title = {},
        actions = {
            IconButton(icon = CommonR.drawable.ic_store_finder, onClick = onNavigateToStoreFinder)
            IconButton(icon = CommonR.drawable.ic_support, onClick = onNavigateToSupport)
        },
        fab = {
            SnackbarHost(snackbarHostState)
        },
        content = {
            AsyncUI(
                data = uiState.gandalfComponents,
                onDismissRequest = {}
            ) { components ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefresh(state = pullRefreshState)
                ) {
                    // When the component list is empty, no LazyColumn is created. The refresh
                    // indicator and async overlay are still drawn in the Box.
                    if (components.isNotEmpty()) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(vertical = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Null entries still take an item slot but draw nothing. Each non-null
                            // component gets the full set of callbacks and the whole uiState.
                            items(components) { component ->
                                if (component != null) {
                                    // Products opened from home components are tagged ListId.Unspecified.
                                    // PLP navigation from a component always passes a null deep
                                    // link.
                                    GandalfComposable(
                                        item = component,
                                        uiState = uiState,
                                        hasPermission = hasLocationPermission,
                                        isLocationEnabled = isLocationEnabled,
                                        onRequestPermissions = onRequestPermissions,
                                        onRequestLocation = onRequestLocation,
                                        onNavigateToPdp = remember(onNavigateToPdp) {
                                            { product: Product, index: Int ->
                                                onNavigateToPdp(product, index, ListId.Unspecified)
                                            }
                                        },
                                        onNavigateToPlp = remember(onNavigateToPlp) {
                                            { collection: String, categoryId: String ->
                                                onNavigateToPlp(collection, categoryId, null)
                                            }
                                        },
                                        onNavigateToWelcome = onNavigateToWelcome,
                                        onNavigateToRewards = onNavigateToRewards,
                                        onNavigateToOrderDetail = onNavigateToOrderDetail,
                                        onNavigateToBrandPage = onNavigateToBrandPage,
                                        onOpenMiniPdp = onOpenMiniPdp,
                                        onOpenLink = onOpenLink,
                                        onPromotionCarouselPageSelected = onPromotionCarouselPageSelected,
                                        onAddToCart = onAddToCart,
                                        onToggleWishlist = onToggleWishlist,
                                        onProductViewed = onProductViewed,
                                    )
                                }
                            }
                        }
                    }

                    // Placed after the list in the Box so it draws on top, pinned to the top
                    // centre. It uses the same isRefreshing flag as pullRefreshState.
                    PullRefreshIndicator(
                        refreshing = uiState.isRefreshing,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                    // The second AsyncUI has no content lambda and watches uiState.asyncAction
                    // instead of the components. Its dismiss callback ends up dispatching
                    // ClearAsyncAction, unlike the outer AsyncUI, whose dismiss does nothing.
                    // Drawn last, so it sits above the list and the indicator.
                    AsyncUI(
                        data = uiState.asyncAction,
                        onDismissRequest = onDismissErrors,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        },
    )
}
