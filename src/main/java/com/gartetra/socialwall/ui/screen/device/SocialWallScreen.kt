/*
 * Builds the social wall screen: a navigation host whose content is a scaffold with a category tab
 * bar on top, a product pager at the bottom, a grid of social posts, and a post detail bottom
 * sheet. All selection state is held by the caller. Category, product, post and page arrive as
 * parameters, and user actions go back out through the callbacks. A preview wires the screen to
 * mock categories on a tablet.
 */
package com.gartetra.socialwall.ui.screen.device

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.gartetra.socialwall.data.SocialWallDeviceRepository
import com.gartetra.socialwall.data.model.Mention
import com.gartetra.socialwall.data.model.SocialWallProduct
import com.gartetra.socialwall.data.utils.getMockDeviceCategories
import com.gartetra.socialwall.ui.composable.SWSelectionTabScreen
import com.gartetra.socialwall.ui.nav.createSocialWallGraph
import com.gartetra.socialwall.ui.screen.device.bottomsheet.SocialWallBottomSheetScreen

/**
 * The bottom sheet is shown whenever socialPost is non-null, so closing it depends on the caller
 * passing null again after onDismissBottomSheet fires.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SocialWallScreen(
    categories: List<SocialWallDeviceRepository.SocialWallCategory>,
    products: List<SocialWallProduct>,
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    selectedCategory: String? = null,
    product: SocialWallProduct? = null,
    socialPost: Mention? = null,
    initialBottomBarPage: Int = 0,
    onCategoryClicked: (SocialWallDeviceRepository.SocialWallCategory) -> Unit,
    onPageChanged: (Int) -> Unit = {},
    onSocialPostClicked: (Mention) -> Unit = {},
    onDismissBottomSheet: () -> Unit = {},
    onProductClick: (SocialWallProduct) -> Unit = {}
) {
    // The controller is remembered, so it and its back stack persist across recompositions rather
    // than being recreated.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        graph = navController.createSocialWallGraph(
            {
                // The transparent container and content colors let whatever lies behind the
                // NavHost show through. With selectedCategory null or unmatched, firstOrNull
                // yields null and indexOf(null) returns -1, so no tab is highlighted.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        // index is -1 when no category matches the selected one
                        SWSelectionTabScreen(
                            categories,
                            categories.indexOf(categories.firstOrNull { it.name == selectedCategory }),
                            onCategoryClicked
                        )
                    },
                    bottomBar = {
                        SWBottomBarScreen(
                            title = selectedCategory,
                            initialPage = initialBottomBarPage,
                            products = products,
                            onPageChanged = onPageChanged,
                            onProductClick = onProductClick
                        )
                    },
                    containerColor = Color.Transparent,
                    contentColor = Color.Transparent
                ) { innerPadding ->
                    if (socialPost != null) {
                        // This is emitted before the grid inside the scaffold content and only
                        // while a post is selected.
                        SocialWallBottomSheetScreen(
                            sheetState = sheetState,
                            social = socialPost,
                            onDismiss = { onDismissBottomSheet() }
                        )
                    }
                    // innerPadding keeps the grid clear of the tab bar and bottom bar, and taps on
                    // posts are forwarded to onSocialPostClicked.
                    SWGridSocialScreen(
                        Modifier.padding(innerPadding),
                        product,
                        { onSocialPostClicked(it) }
                    )
                }
            },
            {}
        ),
        modifier = modifier
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(device = Devices.PIXEL_TABLET, showSystemUi = true)
@Composable
fun SocialWallScreenPreview() {
    // first() throws if the mock list is empty.
    val categories = LocalContext.current.getMockDeviceCategories()
    val sheetState = rememberModalBottomSheetState()

    // socialPost is left null here, so the preview renders without the bottom sheet. The product's
    // first() also throws if the first category has no products.
    SocialWallScreen(
        categories = categories,
        products = categories.first().products,
        sheetState = sheetState,
        selectedCategory = categories.first().name,
        product = categories.first().products.first(),
        onCategoryClicked = {}
    )
}
