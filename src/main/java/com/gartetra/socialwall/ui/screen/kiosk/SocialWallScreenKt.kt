/*
 * Builds the kiosk social wall as a navigation host with two destinations. The first is a scaffold
 * with a category top bar, a product pager bottom bar and a grid of social posts. The second is a
 * dialog for one post. Tapping a post first navigates to the dialog route and then passes the post
 * to the caller. The dialog appears only once the caller hands that post back as socialPost. All
 * selection state lives in the caller, and this composable only forwards values and callbacks.
 */
package com.gartetra.socialwall.ui.screen.kiosk

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.gartetra.socialwall.data.utils.getMockCategories
import com.gartetra.socialwall.ui.idle.IdleScroller
import com.gartetra.socialwall.ui.model.UICategory
import com.gartetra.socialwall.ui.model.UIProduct
import com.gartetra.socialwall.ui.model.UISocial
import com.gartetra.socialwall.ui.nav.createSocialWallGraph
import com.gartetra.socialwall.ui.screen.kiosk.dialog.SocialWallDialogScreen
import java.util.Locale

/**
 * Holds no state of its own apart from the nav controller. Category, product, post and bottom bar
 * page all arrive as parameters, and the same onScroll callback is shared by the top bar, the
 * bottom bar and the grid.
 */
@Composable
fun SocialWallScreen(
    headerText:String,
    selectedCategory:String? = null,
    categories:List<UICategory>,
    products:List<UIProduct>,
    product:UIProduct? = null,
    socialPost:UISocial? = null,
    initialBottomBarPage:Int = 0,
    onCategoryClicked: (UICategory) -> Unit,
    onPageChanged: (Int) -> Unit = {},
    onSocialPostClicked: (UISocial) -> Unit = {},
    onScroll: (Boolean) -> Unit,
    idleScroller: IdleScroller? = null,
    timer: (Boolean) -> Unit = {},
){
    // The controller is remembered across recompositions, so the back stack survives new parameter
    // values such as a changed selectedCategory.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        graph = navController.createSocialWallGraph(
            {
                // The header is uppercased with Locale.ROOT so the result does not depend on the
                // device language. The container color is Unspecified, so the scaffold paints no
                // background of its own.
                Scaffold (
                    modifier = Modifier
                        .fillMaxSize()
                        .systemBarsPadding()
                        .statusBarsPadding(),
                    topBar = {
                        SWTopBarScreen(
                            headerText = headerText.uppercase(Locale.ROOT),
                            selectedCategory = selectedCategory,
                            categories = categories,
                            onCategoryClicked = onCategoryClicked,
                            onScroll = onScroll
                        )
                    },
                    bottomBar = {
                        SWBottomBarScreen(
                            selectedCategory = selectedCategory,
                            products = products,
                            idleScroller = idleScroller,
                            selectedIndex = initialBottomBarPage,
                            onScroll = onScroll,
                            onPageChanged = onPageChanged,
                        )
                    },
                    contentColor = Color.Unspecified,
                    containerColor = Color.Unspecified,
                ) { innerPadding ->
                    SWGridSocialScreen(
                        modifier = Modifier.padding(innerPadding),
                        product = product,
                        onSocialPostClicked = {
                            navController.navigate("SOCIAL_WALL_DIALOG")
                            onSocialPostClicked.invoke(it)
                        },
                        onScroll = onScroll,
                        scroller = idleScroller,
                    )
                }
            },
            {
                // Pause the timer while the dialog is shown, resume it when the dialog leaves
                DisposableEffect(Unit) {
                    // The effect is keyed on Unit, so the pause fires once per visit to the dialog
                    // route, not again when socialPost changes during recomposition.
                    timer.invoke(false)
                    onDispose {
                        timer.invoke(true)
                    }
                }
                // A null socialPost leaves this destination without a visible dialog, but the
                // effect above still keeps the timer paused.
                socialPost?.let { post->
                    SocialWallDialogScreen(
                        modifier = Modifier.padding(vertical = 100.dp),
                        social = post,
                        onDismiss = {
                            navController.navigateUp()
                        }
                    )
                }
            }
        )
    )
}

/**
 * The preview takes the first mock category's code and products and that category's first product.
 * The mock data therefore needs at least one category holding at least one product, or first()
 * throws NoSuchElementException.
 */
@PreviewScreenSizes
@Composable
fun SocialWallScreenPreview() {
    val mockCategories = LocalContext.current.getMockCategories()
    SocialWallScreen(
        headerText = "What the follower say about the top products • What influencers say about the top products",
        selectedCategory = mockCategories.first().code,
        categories = mockCategories,
        products = mockCategories.first().products,
        product = mockCategories.first().products.first(),
        onCategoryClicked = {},
        onScroll = {},
    )
}
