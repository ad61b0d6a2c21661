/*
 * Builds a store-finder screen in Compose that can show stores either on a map or in a list.
 * StoresScreen draws the app bar, the mode toggle and the search bar, then crossfades between
 * caller-supplied map and list slots according to uiState.uiMode. StoresMapMode seeds the camera
 * from the initial coordinates and, once the map reports it has loaded, animates it to fit
 * mapBounds. ClusteredStoresMap turns store items into cluster markers and keeps the tapped store
 * in local state so its card can be shown over the map. StoresListMode shows either an empty-state
 * illustration or a lazy list of caller-rendered rows.
 */
package com.pelnevan.customer.ui.stores

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.rememberCameraPositionState
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.FeedbackContainer
import com.pelnevan.customer.common.ui.composables.FilledContainer
import com.pelnevan.customer.common.ui.composables.FilledEmptyList
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.search.ui.components.SearchBar
import com.pelnevan.customer.ui.tab.cart.composables.CollectionPoint

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

/**
 * Search text and mode changes are only reported through callbacks; the screen reads uiState but
 * never changes it, so switching modes or running a query depends on the caller producing a new
 * uiState.
 */
@Composable
internal fun StoresScreen(
    uiState: StoresUiState,
    appBarTitle: String,
    windowInsetsSides: WindowInsetsSides? = null,
    backNavigation: () -> Unit,
    onSwitchUiMode: () -> Unit,
    onQueryAction: (String) -> Unit,
    mapMode: @Composable () -> Unit,
    listMode: @Composable () -> Unit,
    onQueryChange: ((String) -> Unit)? = null,
) {
    NestedScaffold(
        windowInsetsSides = windowInsetsSides,
        topBar = {
            Surface(
                shadowElevation = 6.dp,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    DefaultAppBar(
                        title = appBarTitle,
                        navigationIcon = {
                            BackNavigationIconButton(action = backNavigation)
                        },
                        actions = {
                            IconButton(
                                onClick = onSwitchUiMode,
                            ) {
                                // The icon matches the mode currently shown (map icon while in Map
                                // mode), not the mode the button switches to.
                                Icon(
                                    painter = painterResource(
                                        when (uiState.uiMode) {
                                            StoresUiMode.Map -> DrawableIds.mapModeIcon
                                            StoresUiMode.List -> DrawableIds.listModeIcon
                                        },
                                    ),
                                    contentDescription = null,
                                )
                            }
                        },
                    )
                    // The query lives in saveable local state, so it survives configuration
                    // changes but is independent of uiState; callers see it only through
                    // onQueryChange and onQueryAction.
                    var query by rememberSaveable { mutableStateOf("") }
                    // A blank or whitespace-only query is never sent to onQueryAction; the default
                    // Done keyboard action runs instead. The bar is disabled while
                    // uiState.isInProgress is true.
                    SearchBar(
                        value = query,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.isInProgress,
                        onSearch = { if (query.isNotBlank()) onQueryAction(query) else it.defaultKeyboardAction(ImeAction.Done) },
                        onValueChanged = { q ->
                            query = q
                            onQueryChange?.invoke(q)
                        },
                    )
                }
            }
        },
    ) { paddingValues ->
        FeedbackContainer(
            modifier = Modifier.padding(paddingValues),
            content = {
                Crossfade(
                    targetState = uiState.uiMode,
                    label = "StoresUiMode cross fade",
                ) { currentUiMode ->
                    when (currentUiMode) {
                        // Each branch renders whatever composable the caller passed, so the
                        // crossfade animates between the two slots without this screen knowing
                        // their content.
                        StoresUiMode.Map -> mapMode()
                        StoresUiMode.List -> listMode()
                    }
                }
            },
        )
    }
}

@Composable
internal fun StoresMapMode(
    uiState: StoresUiState,
    onResetLocation: () -> Unit,
    onStoreDetailsClick: (StoreStock) -> Unit,
) {
    // With no initial coordinates nothing is drawn; a later recomposition that brings coordinates
    // will create the map.
    val coordinates = uiState.initialCoordinates ?: return
    // The initializer runs only when the state is first created (and restored through saving), so
    // later changes to initialCoordinates do not move the camera; only mapBounds does that.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
            LatLng(coordinates.first, coordinates.second),
            5f,
        )
    }
    // Converts 24 dp to whole pixels for the bounds padding; at a density of 2.0 this gives 48 px
    // on each side.
    val padding = with(LocalDensity.current) { 24.dp.toPx() }.roundToInt()
    // Keyed on mapBounds, so the fit animation reruns on each new bounds value. A null value
    // leaves the camera where it is. The camera update is built once the map has loaded: before
    // that (and where the map cannot start, without Play services) CameraUpdateFactory is not
    // initialized.
    var isMapLoaded by remember { mutableStateOf(false) }
    // Keying on isMapLoaded as well restarts the effect when loading completes, so bounds that
    // arrived before the map was ready are still applied afterwards.
    LaunchedEffect(uiState.mapBounds, isMapLoaded) {
        uiState.mapBounds?.takeIf { isMapLoaded }?.let {
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngBounds(
                    it.boundsOf(),
                    padding,
                ),
            )
        }
    }
    // The onMapLoaded lambda flips the flag that unblocks the bounds animation above.
    ClusteredStoresMap(
        uiState.list,
        uiState.hasLocationPermissions,
        cameraPositionState,
        onResetLocation,
        onStoreDetailsClick,
        onMapLoaded = { isMapLoaded = true },
    )
}

/**
 * The missing-permission lint is suppressed because the my-location layer is enabled only when
 * hasLocationPermissions is true.
 */
@SuppressLint("MissingPermission")
@Composable
internal fun ClusteredStoresMap(
    items: List<StoreItem>,
    hasLocationPermissions: Boolean,
    cameraPositionState: CameraPositionState,
    onResetLocation: () -> Unit,
    onStoreDetailsClick: (StoreStock) -> Unit,
    onMapLoaded: () -> Unit,
) {
    // The selected store is held in plain remembered state, not saved state, so it is lost on
    // configuration changes; tapping the map or a cluster clears it.
    var selectedStock by remember {
        mutableStateOf<StoreStock?>(null)
    }
    // This coroutine scope runs the cluster zoom animation, since click callbacks are not
    // suspending.
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The my-location button handler calls onResetLocation and returns false, so the map's own
        // handling of the button still runs after it.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isBuildingEnabled = true,
                isIndoorEnabled = true,
                isMyLocationEnabled = hasLocationPermissions,
            ),
            onMapLoaded = onMapLoaded,
            onMapClick = { selectedStock = null },
            onMyLocationButtonClick = {
                onResetLocation()
                return@GoogleMap false
            },
        ) {
            // Items whose stock or geoPoint is null still become markers, placed at latitude 0.0
            // and longitude 0.0. The list is rebuilt on each recomposition of the map content.
            val clusterItems = items.map {
                StoreClusterItem(
                    itemPosition = LatLng(
                        it.stock?.geoPoint?.latitude ?: 0.0,
                        it.stock?.geoPoint?.longitude ?: 0.0,
                    ),
                    itemTitle = "",
                    itemSnippet = "",
                    uiStore = it,
                )
            }
            // A tap on a single store selects its stock, while a tap on a cluster deselects and
            // zooms in on the cluster.
            DefaultClustering(
                items = clusterItems,
                onStoreSelected = { selectedStock = it },
                onClusterClick = { clusterPosition ->
                    selectedStock = null
                    scope.launch {
                        // Centers on the cluster one zoom level closer, with bearing and tilt
                        // reset to 0; from zoom 5.0 the camera moves to 6.0.
                        cameraPositionState.animate(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    LatLng(clusterPosition.latitude, clusterPosition.longitude),
                                    cameraPositionState.position.zoom + 1F,
                                    0F,
                                    0F,
                                ),
                            ),
                        )
                    }
                },
            )
        }
        // The column is stacked after the map in the Box, so the details card draws over the map's
        // top-start corner.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Visibility follows the same state that the inner let reads, so the card appears on a
            // marker tap and animates away when the selection is cleared.
            AnimatedVisibility(visible = selectedStock != null) {
                selectedStock?.let { stock ->
                    StoreDetails(
                        modifier = Modifier.padding(16.dp),
                        stock,
                        onStoreDetailsClick
                    )
                }
            }
        }
    }
}

/**
 * The whole card is the click target and passes its own stock back unchanged.
 */
@Composable
private fun StoreDetails(modifier: Modifier = Modifier, stock: StoreStock, onStoreDetailsClick: (StoreStock) -> Unit) {
    // The container is set to white explicitly instead of using the theme's card color.
    Card(
        modifier = modifier.clickable { onStoreDetailsClick(stock) },
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        CollectionPoint(
            store = stock,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
        )
    }
}

@Composable
private fun DefaultClustering(
    items: List<StoreClusterItem>,
    onStoreSelected: (StoreStock) -> Unit,
    onClusterClick: (LatLng) -> Unit,
) {
    // Neither click handler consumes the event, because both return false. The cluster badge shows
    // the item count capped at 999, so a cluster of 1500 stores shows "999" and stays on one line.
    Clustering(
        items = items,
        onClusterClick = {
            onClusterClick(it.position)
            return@Clustering false
        },
        onClusterItemClick = {
            it.uiStore.stock?.let(onStoreSelected)
            return@Clustering false
        },
        clusterContent = { cluster -> FilledContainer(modifier = Modifier.size(56.dp), shape = CircleShape) { Text(text = cluster.size.coerceAtMost(999).toString(), maxLines = 1, softWrap = false) } },
        clusterItemContent = {
            Box(modifier = Modifier.padding(24.dp).size(24.dp)) {
                // The empty filled container serves as the background shape behind the icon.
                FilledContainer(modifier = Modifier.fillMaxSize()) { }
                // An unspecified tint keeps the drawable's own colors instead of applying the
                // content color.
                Icon(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(DrawableIds.collectionPointDefaultIcon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        },
    )
}

@Composable
internal fun StoresListMode(
    uiState: StoresUiState,
    listItem: @Composable (StoreItem) -> Unit,
) {
    when {
        // The empty state appears only once loading has finished; while loading with no stores, an
        // empty LazyColumn is shown instead.
        uiState.list.isEmpty() && !uiState.isInProgress -> {
            FilledEmptyList(
                imagePainter = painterResource(DrawableIds.emptyStoresIcon),
                message = stringResource(ResourceIds.emptyStoresText),
                modifier = Modifier.fillMaxSize(),
            )
        }
        else -> {
            // Rows are spaced 16 dp apart inside 16 dp of outer padding, and how each row looks is
            // left to the caller's listItem.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                items(uiState.list) {
                    listItem(it)
                }
            }
        }
    }
}

// Southwest corner first, northeast corner second.
private fun MapBounds.boundsOf(): LatLngBounds =
    LatLngBounds(LatLng(south, west), LatLng(north, east))
