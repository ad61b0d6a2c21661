/*
 * Registers a navigation destination that shows a product browsing screen: a search scaffold
 * around a scrollable row of tabs, with a nested NavHost under it that shows the selected tab's
 * content. productSearchScreen gets a ProductNavigationViewModel from Koin, collects its UI state,
 * tracks product clicks with Analytics and sends search visibility changes back to the model as
 * SearchAction.ToggleSearch. Once the tab list is available, ProductSearchContent keeps the
 * selected index and switches the nested NavHost to the matching route. The shop, brands and
 * search routes each look up their NavigationTab by an "index" argument. ProductTab writes each
 * title's measured size into a map shared through LocalTextSizes, and the tab indicator reads that
 * map so it is as wide as the selected title.
 */
package com.pelnevan.customer.ui.tab.products.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.gartetra.asw.consumer2.network.model.catalog.BrandData
import com.gartetra.asw.consumer2.network.model.navigation.NavigationTab
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.analytics.Analytics
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.common.ui.navigation.Destination
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.common.ui.search.ui.SearchNestedScaffold
import com.pelnevan.customer.ui.navigation.NavigationDestination
import com.pelnevan.customer.ui.navigation.PdpNavigationExtras
import com.pelnevan.customer.ui.tab.products.brands.ProductBrandsTab
import com.pelnevan.customer.ui.tab.products.categories.ProductCategoriesTab
import com.pelnevan.customer.ui.tab.products.plp.main.ui.ProductListTab
import com.pelnevan.customer.ui.tab.products.search.data.ProductNavigationViewModel
import com.pelnevan.customer.ui.tab.products.search.data.SearchAction
import com.pelnevan.customer.ui.tab.products.search.data.ProductSearchUIState
import kotlin.math.roundToInt
import org.koin.androidx.compose.koinViewModel

/**
 * Wraps the tab content in SearchNestedScaffold. Products clicked in the scaffold's own search
 * results are reported with ListId.Search, while products clicked inside the tab content pass on
 * whatever listId the content supplies.
 */
@Composable
internal fun ProductSearch(
    uiState: ProductSearchUIState,
    onCategorySelected: (category: String) -> Unit,
    onBrandSelected: (brand: BrandData) -> Unit,
    onProductSelected: (product: Product, position: Int, listId: ListId) -> Unit,
    onNavigateToWelcome: () -> Unit,
    onOpenMiniPdp: (productCode: String) -> Unit,
    openPLP: (query: String?) -> Unit,
    onToggleSearch: (Boolean) -> Unit,
) {
    SearchNestedScaffold(
        isSearching = uiState.search,
        onProductClicked = {
            product, index -> onProductSelected(product, index, ListId.Search)
        },
        openPLP = openPLP,
        onToggleSearch = onToggleSearch,
        content = {
            ProductSearchContent(
                uiState = uiState,
                modifier = Modifier,
                onCategorySelected = onCategorySelected,
                onBrandSelected = onBrandSelected,
                onNavigateToWelcome = onNavigateToWelcome,
                onProductSelected = onProductSelected,
                onOpenMiniPdp = onOpenMiniPdp,
            )
        }
    )
}

@Composable
private fun ProductSearchContent(
    uiState: ProductSearchUIState,
    modifier: Modifier = Modifier,
    onCategorySelected: (category: String) -> Unit,
    onBrandSelected: (brand: BrandData) -> Unit,
    onNavigateToWelcome: () -> Unit,
    onProductSelected: (product: Product, position: Int, listId: ListId) -> Unit,
    onOpenMiniPdp: (productCode: String) -> Unit,
) {
    // The column is built from the tab list that AsyncUI hands over from uiState.navigationTabs;
    // the second argument here is an empty lambda.
    AsyncUI(uiState.navigationTabs, {}) { tabs ->
        Column(
            modifier = modifier.fillMaxSize(),
        ) {
            // The index survives configuration changes because of rememberSaveable. It starts at 0
            // to match the start destination, whose index argument defaults to 0, so tabs[0] is
            // first shown through the shop route.
            val navController = rememberNavController()
            var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
            // With an empty list nothing is drawn. ProductTabs could not run in that case, because
            // its indicator indexes tabPositions[selectedIndex].
            if (tabs.isNotEmpty()) {
                ProductTabs(
                    tabs = tabs,
                    selectedIndex = selectedIndex,
                    onTabSelected = { tabIndex ->
                        selectedIndex = tabIndex
                        navController.navigate(Destination.routeWithOptionalArgs(tabs[tabIndex].type, "index" to tabIndex)) {
                            // Pops the entries above the nested graph "root" before the new one is
                            // added, so switching tabs again and again does not pile up back stack
                            // entries.
                            popUpTo("root")
                        }
                    }
                )

                // content of the selected tab
                NavHost(
                    navController = navController,
                    startDestination = "shop?index={index}",
                    route = "root"
                ) {
                    // Each route reads only its own field of the tab. If that field is null, the
                    // destination draws nothing.
                    navigationTab(tabs, "shop?index={index}") { tab, _ ->
                        tab.navigation?.let { navigation ->
                            ProductCategoriesTab(navigation, onCategorySelected)
                        }
                    }

                    navigationTab(tabs, "brands?index={index}") { tab, _ ->
                        tab.brands?.let { brands ->
                            // the numeric brand group is shown under "#" instead of "123"
                            val brandGroups = remember(tab.brands) {
                                // apply changes the tab's own map in place, so the rename lasts in
                                // the state object. If remember runs again, remove("123") returns
                                // null and the "#" entry is left as it is. For example, keys A and
                                // 123 become A and #, and the list itself stays the same.
                                brands.apply {
                                    remove("123")?.let { put("#", it) }
                                }
                            }
                            ProductBrandsTab(brandGroups, onBrandSelected)
                        }
                    }

                    navigationTab(tabs, "search?index={index}") { tab, _ ->
                        tab.search?.let { search ->
                            ProductListTab(
                                searchParams = search,
                                onProductSelected = onProductSelected,
                                onOpenMiniPdp = onOpenMiniPdp,
                                onNavigateToWelcome = onNavigateToWelcome
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ProductTabs(
    tabs: List<NavigationTab>,
    selectedIndex: Int,
    onTabSelected: (index: Int) -> Unit
) {
    // Maps a tab index to the size of that tab's title text. It is a state map, so the indicator
    // lays itself out again when a size arrives. Entries are overwritten but never removed.
    val tabWidths = remember { mutableStateMapOf<Int, IntSize>() }

    // The map reaches each ProductTab through a composition local, not through a parameter.
    CompositionLocalProvider(LocalTextSizes provides tabWidths) {
        Column {
            ScrollableTabRow(
                selectedTabIndex = selectedIndex,
                modifier = Modifier,
                containerColor = Color.Transparent,
                contentColor = MaterialTheme.colorScheme.onSurface,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    Column(verticalArrangement = Arrangement.Bottom) {
                        val indicatorOffset = with(TabRowDefaults) {
                            // tabIndicatorOffset places the box at the selected tab's left edge
                            // and makes it as wide as the tab. The layout below then reports a
                            // smaller width.
                            Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
                        }
                        // indicator as wide as the text of the selected tab
                        Box(
                            modifier = indicatorOffset
                                .background(LocalContentColor.current)
                                .layout { measurable, constraints ->
                                    val textSize = tabWidths[selectedIndex]
                                    // The width is the selected title's text width, or 0 before
                                    // that text has been laid out; the height is 2 dp in pixels,
                                    // so at density 2.75 it is 5.5, rounded to 6. The child is
                                    // still measured with the full constraints. Because the
                                    // reported width is below the minimum that the offset imposes,
                                    // Compose centers the box inside the tab.
                                    layout(textSize?.width ?: 0, (2 * density).roundToInt()) {
                                        measurable.measure(constraints).place(0, 0)
                                    }
                                }
                        )
                        // The indicator sits in a bottom-arranged column, so this spacer lifts it
                        // 6 dp above the tab row's bottom edge.
                        Spacer(modifier = Modifier.height(6.dp))
                    }
                },
                divider = {},
            ) {
                // The list position is the shared key for the indicator, the tabWidths map and the
                // index navigation argument.
                tabs.forEachIndexed { index, productTab ->
                    ProductTab(
                        index = index,
                        title = productTab.title,
                        selectedIndex = selectedIndex,
                        onSelected = onTabSelected
                    )
                }
            }
            // This divider is drawn below the row in place of the row's own divider, which is
            // turned off with divider = {}.
            Divider()
        }
    }
}

@Composable
private fun ProductTab(
    index: Int,
    title: String,
    selectedIndex: Int,
    onSelected: (Int) -> Unit
) {
    // This map comes from ProductTabs. It is filled in on every text layout through onTextLayout,
    // keyed by this tab's index, and the indicator reads the size from it.
    val tabWidths: MutableMap<Int, IntSize> = LocalTextSizes.current
    Tab(
        selected = selectedIndex == index,
        onClick = { onSelected(index) },
        modifier = Modifier.height(44.dp),
        selectedContentColor = LocalContentColor.current,
        unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        content = {
            Text(
                text = title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(vertical = 4.dp, horizontal = 8.dp),
                onTextLayout = {
                    tabWidths[index] = it.size
                }
            )
        }
    )
}

/**
 * Registers a composable route that has an Int "index" argument with a default of 0. The content
 * lambda gets the tab at that position, so an index outside the list throws.
 */
private fun NavGraphBuilder.navigationTab(
    tabs: List<NavigationTab>,
    route: String,
    content: @Composable (tab: NavigationTab, entry: NavBackStackEntry) -> Unit,
) {
    composable(
        route = route,
        arguments = listOf(
            navArgument("index") {
                type = NavType.IntType
                defaultValue = 0
            }
        )
    ) {
        // getInt returns a primitive that falls back to 0 when the key is missing, so only a
        // missing arguments bundle gives null here and fails.
        val index = requireNotNull(it.arguments?.getInt("index"))
        val tab = tabs[index]
        content(tab, it)
    }
}

/**
 * Adds the outer destination to the app graph, using the route and arguments that
 * NavigationDestination defines.
 */
internal fun NavGraphBuilder.productSearchScreen(
    onCategorySelected: (category: String) -> Unit,
    onBrandSelected: (brand: BrandData) -> Unit,
    onProductSelected: (product: Product, navigationExtras: PdpNavigationExtras) -> Unit,
    onOpenMiniPdp: (productCode: String) -> Unit,
    onNavigateToWelcome: () -> Unit,
    openPLP: (String?) -> Unit,
) {
    composable(
        route = NavigationDestination.routeDefinition(),
        arguments = NavigationDestination.arguments
    ) { _ ->
        val model: ProductNavigationViewModel = koinViewModel()
        // Collection pauses while the lifecycle is below the library's default minimum state, so
        // state updates are not applied in the background.
        val uiState = model.uiState.collectAsStateWithLifecycle()
        // Each product click is first sent to Analytics with its list and position. Then the same
        // position and listId are passed on inside PdpNavigationExtras.
        ProductSearch(
            uiState = uiState.value,
            onCategorySelected = onCategorySelected,
            onBrandSelected = onBrandSelected,
            onProductSelected = { product, position, listId ->
                Analytics.trackProductClick(
                    product = product,
                    sourceItemListId = listId,
                    position = position,
                )
                onProductSelected(product, PdpNavigationExtras(position, listId))
            },
            onOpenMiniPdp = onOpenMiniPdp,
            onNavigateToWelcome = onNavigateToWelcome,
            openPLP = openPLP,
            onToggleSearch = { visible -> model.dispatch(SearchAction.ToggleSearch(visible)) },
        )
    }
}

/**
 * The default throws, so ProductTab only works inside the provider that ProductTabs sets up.
 */
private val LocalTextSizes = compositionLocalOf<MutableMap<Int, IntSize>> {
    error("not provided")
}
