/*
 * Draws a product category screen and registers it as a navigation destination. The navigation
 * entry reads the "id" argument and gets a view model keyed by it from Koin. It then collects that
 * view model's state and turns its ProductSelected events into calls to onProductSelected.
 * ProductCategory renders only from that state and the callbacks. Its top bar lies over the
 * category image, and its list shows an optional featured product followed by one row per
 * subcategory. Subcategory rows either expand to show their children or report the tapped category
 * straight back to the caller.
 */
package com.pelnevan.customer.ui.tab.products.categories.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.gartetra.asw.consumer2.network.model.navigation.NavigationCategoryHierarchy
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.DefaultAppBar
import com.pelnevan.customer.common.ui.composables.ExpandableMenuItem
import com.pelnevan.customer.common.ui.composables.MenuItem
import com.pelnevan.customer.common.ui.composables.NestedScaffold
import com.pelnevan.customer.common.ui.composables.BackNavigationIconButton
import com.pelnevan.customer.common.ui.composables.TopBarWithBackground
import com.pelnevan.customer.common.ui.composables.isDarkImage
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.ProductsDestinations
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.ui.tab.products.categories.data.CategoryAction
import com.pelnevan.customer.ui.tab.products.categories.data.ProductActions
import com.pelnevan.customer.ui.tab.products.categories.data.ProductCategoryUIState
import com.pelnevan.customer.ui.tab.products.categories.data.ProductCategoryViewModel
import com.pelnevan.customer.ui.tab.products.categories.ui.components.FeaturedProduct
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Keeps no category data of its own; apart from the top bar tint, everything shown comes from
 * uiState, and every tap leaves through one of the three callbacks.
 */
@Composable
fun ProductCategory(
    uiState: ProductCategoryUIState,
    navigationAction: () -> Unit,
    onCategorySelected: (NavigationCategoryHierarchy) -> Unit,
    onFeatureProductSelected: () -> Unit
) {
    // The header, the featured row and every subcategory row derive from this one value, so a new
    // category in uiState redraws all of them.
    val category = uiState.category
    // The tint starts white and follows the loaded image: white on a dark image, black on a light
    // one.
    val topBarColor: MutableState<Color> = remember { mutableStateOf(Color.White) }
    // Jobs launched from onPainted belong to this scope and are cancelled when ProductCategory
    // leaves composition, so a late analysis result cannot write to a discarded tint state.
    val coroutineScope = rememberCoroutineScope()

    NestedScaffold(
        topBar = {
            TopBarWithBackground(
                topBar = {
                    DefaultAppBar(
                        title = category.name.orEmpty(),
                        navigationIcon = {
                            BackNavigationIconButton(
                                tint = topBarColor.value,
                                action = navigationAction
                            )
                        }
                    )
                },
                background = {
                    AnimatedRemoteImage(
                        modifier = Modifier
                            .fillMaxSize(),
                        imageUrl = category.image,
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.Crop,
                            alignment = Alignment.TopCenter
                        ),
                        onPainted = {
                            // Decide the top bar tint from the loaded image off the main thread
                            coroutineScope.launch(Dispatchers.IO) {
                                // Each onPainted call launches its own job, so if the image is
                                // painted more than once, the last job to finish decides the tint.
                                val isDark = isDarkImage(it.asAndroidBitmap())
                                // The state write moves back to Main so the back icon recomposes
                                // from the UI thread with the new tint.
                                withContext(Dispatchers.Main) {
                                    topBarColor.value = if (isDark) Color.White else Color.Black
                                }
                            }
                        }
                    )
                }
            )
        },
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .padding(paddingValues),
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) {
                // The code only decides whether the row appears; the row itself draws
                // uiState.featuredProductState, not anything looked up by this code.
                category.featuredProductCode?.let {
                    item {
                        FeaturedProduct(
                            product = uiState.featuredProductState,
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .clickable { onFeatureProductSelected() }
                        )
                        // The divider sits in the same lazy item, so it scrolls with the featured
                        // product and disappears whenever that row is absent.
                        HorizontalDivider()
                    }
                }

                // A null subcategory list is treated as empty, leaving at most the featured row;
                // the index from itemsIndexed is ignored.
                itemsIndexed(
                    category.subcategories ?: emptyList()
                ) { _, it: NavigationCategoryHierarchy ->
                    if (!it.subcategories.isNullOrEmpty()) {
                        // Expansion comes from uiState rather than local state. A name "Shoes"
                        // with expandedCategoryName "Shoes" expands, but a row with a null name
                        // stays collapsed even when expandedCategoryName is also null.
                        ExpandableMenuItem(
                            expanded = it.name != null && it.name == uiState.expandedCategoryName,
                            title = {
                                Text(
                                    text = it.name.orEmpty().uppercase(Locale.ROOT),
                                    fontSize = 21.sp,
                                    fontFamily = primaryFont
                                )
                            },
                            subMenu = {
                                it.subcategories?.let { subCategories ->
                                    Column(
                                        modifier = Modifier.padding(start = 24.dp)
                                    ) {
                                        // Only one level of children is drawn; a child's own
                                        // subcategories are not shown, and tapping it reports the
                                        // child itself.
                                        subCategories.forEach { child ->
                                            HorizontalDivider()
                                            MenuItem(
                                                onClick = { onCategorySelected(child) }
                                            ) {
                                                // Child names keep their original casing, unlike
                                                // top-level titles, which are uppercased with
                                                // Locale.ROOT so the result does not change with the
                                                // device language.
                                                Text(text = child.name.orEmpty())
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    } else {
                        // Rows whose subcategories are null or empty cannot expand, so tapping
                        // them reports the category at once.
                        MenuItem(
                            onClick = { onCategorySelected(it) }
                        ) {
                            Text(
                                text = it.name.orEmpty().uppercase(Locale.ROOT),
                                fontSize = 21.sp,
                                fontFamily = primaryFont
                            )
                        }
                    }
                    // Every top-level row, expandable or not, ends with its own divider.
                    HorizontalDivider()
                }
            }
        }
    )
}

/**
 * The route pattern and argument list both come from ProductsDestinations.Category, so the "id"
 * read below must match the name declared there.
 */
fun NavGraphBuilder.productCategoryScreen(
    navigationAction: () -> Unit,
    onCategorySelected: (NavigationCategoryHierarchy) -> Unit,
    onProductSelected: (Product, Int, ListId) -> Unit
) {
    val destination = ProductsDestinations.Category
    composable(
        route = destination.routeDefinition(),
        arguments = destination.arguments,
    ) {
        // requireNotNull throws IllegalArgumentException if the entry has no "id", so every
        // navigation to this route must supply it.
        val categoryId = requireNotNull(it.arguments?.getString("id"))
        // The id reaches the view model's Koin definition through parametersOf, and the instance
        // is scoped to this back stack entry.
        val viewModel: ProductCategoryViewModel =
            koinViewModel { parametersOf(categoryId) }
        // Collection pauses while the entry's lifecycle is below STARTED and resumes when it is
        // visible again.
        val uiState by viewModel.state.collectAsStateWithLifecycle()

        // Keyed on the view model, so the collector starts once per instance and is cancelled when
        // the destination leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.eventFlow.onEach {
                // Only ProductSelected is handled; its product, index and listId pass to
                // onProductSelected unchanged.
                when (it) {
                    is ProductActions.ProductSelected -> onProductSelected(
                        it.product,
                        it.index,
                        it.listId
                    )
                }
            }.collect()
        }

        // Tapping the featured product does not navigate directly. It dispatches Load, and
        // navigation happens only when a ProductSelected event reaches the collector above.
        ProductCategory(
            uiState = uiState,
            navigationAction = navigationAction,
            onCategorySelected = onCategorySelected,
            onFeatureProductSelected = {
                viewModel.dispatch(CategoryAction.Load)
            }
        )
    }
}
