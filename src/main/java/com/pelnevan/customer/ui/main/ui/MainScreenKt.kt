/*
 * Builds the main screen: a bottom navigation bar over a nested NavHost, registered as a
 * destination in the root graph. mainScreen owns the state (selected tab index, bar visibility,
 * nested NavController) and the tab-switching lambda, then passes them to HandleDeepLinksEffect
 * and to MainScreen. MainScreen only draws the bar and reports clicks, and BottomBarItem draws
 * each tab. Deep links from the view model's actions and from LocalDeepLinkChannel go through the
 * same nested controller. Nested screens can show or hide the bar by writing the state provided
 * through LocalBottomBarVisibilityState.
 */
package com.pelnevan.customer.ui.main.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelnevan.customer.common.ui.composables.AutoSizeText
import com.pelnevan.customer.common.ui.composables.LocalDeepLinkChannel
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.reception.ui.ReceptionDestinations
import com.pelnevan.customer.ui.main.data.MainAction
import com.pelnevan.customer.ui.main.data.MainViewModel
import com.pelnevan.customer.ui.navigation.MainDestination
import com.pelnevan.customer.ui.navigation.RootDestination
import com.pelnevan.customer.ui.navigation.createMainBottomBarGraph
import java.util.NoSuchElementException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import timber.log.Timber

/**
 * The default is a fresh state that the bar never reads. Only the state provided inside mainScreen
 * actually shows or hides the bar, so writes made outside that provider have no visible effect.
 */
internal val LocalBottomBarVisibilityState = compositionLocalOf { mutableStateOf(true) }

/**
 * Routes links from two sources to handleDeepLink, using the nested controller, the root
 * controller provider and the tab-selection lambda.
 */
@Composable
private fun HandleDeepLinksEffect(
    mainViewModel: MainViewModel,
    selectBottomBarItem: (Int, route: String) -> Unit,
    mainNavController: NavController,
    rootNavControllerProvider: () -> NavController,
) {
    // Keyed on the view model, so collection restarts only if a different instance arrives.
    // Actions other than OpenDeepLink are ignored here.
    LaunchedEffect(mainViewModel) {
        mainViewModel.actionFlow.onEach { action ->
            if (action is MainAction.OpenDeepLink) {
                handleDeepLink(action.deepLink, mainNavController, rootNavControllerProvider, selectBottomBarItem)
            }
        }.collect()
    }
    val deepLinks = LocalDeepLinkChannel.current
    LaunchedEffect(deepLinks, mainNavController) {
        // The tab graph is set when the bar's NavHost is first laid out, after this effect starts;
        // a link that is already waiting (the one the app was opened with) waits for it.
        mainNavController.currentBackStackEntryFlow.first()
        // Links are taken one at a time in the order received, so each is handled before the next
        // is read.
        for (deepLink in deepLinks) {
            handleDeepLink(deepLink, mainNavController, rootNavControllerProvider, selectBottomBarItem)
        }
    }
}

/**
 * Holds no selection state of its own. A tap only calls selectBottomBarItem, so the highlighted
 * tab changes only when the caller passes a new selectedIndex.
 */
@Composable
@Suppress("LongMethod", "ComplexMethod")
fun MainScreen(
    navController: NavHostController,
    isBottomBarVisible: Boolean,
    selectedIndex: Int,
    isRegisteredUserFlow: Flow<Boolean>,
    showBottomBarBadge: Boolean,
    rootNavControllerProvider: () -> NavController,
    onShouldLogin: () -> Unit,
    selectBottomBarItem: (Int, route: String) -> Unit,
) {
    // Only the bottom inset is applied. The paddingValues handed to the NavHost therefore cover
    // the bar height plus the bottom system inset, and the top inset is left to the nested
    // screens.
    Scaffold(
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Bottom),
        bottomBar = {
            AnimatedVisibility(
                visible = isBottomBarVisible,
                enter = expandVertically(expandFrom = Alignment.CenterVertically),
                exit = shrinkVertically(shrinkTowards = Alignment.CenterVertically),
                content = {
                    val lineColor = DividerDefaults.color
                    NavigationBar(
                        // Thin line along the top edge of the bar
                        modifier = Modifier
                            .drawWithContent {
                                // Content is drawn first and the line after it, so the line sits
                                // on top of the bar's background. It runs along y = 0 from x = 0
                                // to the full width.
                                drawContent()
                                drawLine(
                                    color = lineColor,
                                    start = Offset(0f, 0f),
                                    end = Offset(size.width, 0f),
                                )
                            },
                        containerColor = navigationBarColor,
                        tonalElevation = 0.dp,
                    ) {
                        // One remembered measurer is shared by every tab label rather than created
                        // per item.
                        val textMeasurer = rememberTextMeasurer()
                        // Only the tab at index 4 (the fifth) can show the badge, so reordering
                        // MainTabs.tabs moves the badge with it.
                        MainTabs.tabs.forEachIndexed { index, mainTab ->
                            BottomBarItem(
                                selected = selectedIndex == index,
                                iconRes = mainTab.iconRes,
                                labelRes = mainTab.titleRes,
                                textMeasurer = textMeasurer,
                                showBadge = index == 4 && showBottomBarBadge,
                                onClick = {
                                    selectBottomBarItem(index, mainTab.route)
                                },
                            )
                        }
                    }
                }
            )
        },
    ) { paddingValues ->
        NavHost(
            navController = navController,
            graph = navController.createMainBottomBarGraph(rootNavControllerProvider(), LocalInspectionMode.current),
            modifier = Modifier.padding(paddingValues),
        )
    }
    // rememberUpdatedState lets the effect call the newest onShouldLogin without restarting, which
    // would otherwise repeat the registration check.
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnShouldLogin by rememberUpdatedState(onShouldLogin)
    LaunchedEffect(lifecycleOwner, isRegisteredUserFlow) {
        try {
            // Values are collected only while the lifecycle is RESUMED, and first() takes the
            // first one, so the check happens once per effect launch and only on a resumed screen.
            val isRegistered = isRegisteredUserFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .first()
            // A true value does nothing. Only false asks the caller to start sign-in.
            if (!isRegistered) {
                currentOnShouldLogin()
            }
        } catch (e: NoSuchElementException) {
            Timber.d("isRegisteredUserFlow NoSuchElementException")
        }
    }
}

/**
 * RowScope is the receiver because NavigationBarItem can only be placed inside the bar's row.
 */
@Suppress("LongMethod")
@Composable
private fun RowScope.BottomBarItem(
    selected: Boolean,
    iconRes: Int,
    labelRes: Int,
    textMeasurer: TextMeasurer,
    showBadge: Boolean = false,
    onClick: () -> Unit,
) {
    // The indicator is given the bar's own background color, so no selection pill shows. Selection
    // is shown only by the primary tint on the icon and the label.
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = {
            val color = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onBackground
            }
            Box {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = "",
                    tint = color,
                )
                if (showBadge) {
                    // The badge is 12dp with a 1dp ring in the bar color. The 1dp padding shrinks
                    // the filled dot to 12 − 2 = 10dp, so the ring reads as a gap between the dot
                    // and the icon. It is pinned to the icon's top-end corner.
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .border(1.dp, navigationBarColor, CircleShape)
                            .padding(1.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                            .align(Alignment.TopEnd),
                    )
                }
            }
        },
        label = {
            val text = stringResource(id = labelRes)
            AutoSizeText(
                text = text,
                textMeasurer = textMeasurer,
                color = if (selected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onBackground
                },
            )
        },
        colors = NavigationBarItemDefaults.colors(
            indicatorColor = navigationBarColor,
        ),
    )
}

/**
 * Resolved from the theme on each read, so the bar, the badge ring and the indicator all follow
 * the current color scheme.
 */
private val navigationBarColor: Color
    @Composable
    get() = MaterialTheme.colorScheme.background

/**
 * Adds the main destination to the root graph. Every piece of per-screen state is created inside
 * the composable block, so it is scoped to this back stack entry.
 */
fun NavGraphBuilder.mainScreen(
    rootNavControllerProvider: () -> NavController,
) {
    with(MainDestination) {
        composable(
            route = routeDefinition(),
            arguments = arguments,
        ) { navBackStackEntry ->
            val mainViewModel = koinViewModel<MainViewModel>()
            // Starts as false until the cart flow emits, so the badge stays hidden on first frame.
            val showBottomBarBadge by mainViewModel.hasCartItemsFlow.collectAsStateWithLifecycle(false)
            // rememberSaveable keeps the tab index and the bar visibility through configuration
            // changes and state restoration.
            val selectedNavItemIndex = rememberSaveable { mutableIntStateOf(0) }
            val bottomBarVisibilityState = rememberSaveable { mutableStateOf(true) }
            // This is the nested controller for the tab graph, separate from the root controller
            // that rootNavControllerProvider returns.
            val mainNavController = rememberNavController()
            // Switching to another tab updates the index first, so the highlight changes in the
            // same recomposition. It then pops to RootDestination.route with saveState and
            // navigates with restoreState. Example: at tab 0's details, tapping tab 2 saves tab
            // 0's stack and restores tab 2's stack. Tapping the current tab again resets it
            // instead; see the else branch.
            val selectBottomBarItem: (Int, route: String) -> Unit = { selectedIndexItem, route ->
                if (selectedIndexItem != selectedNavItemIndex.intValue) {
                    selectedNavItemIndex.intValue = selectedIndexItem
                    mainNavController.navigate(route) {
                        popUpTo(RootDestination.route) {
                            saveState = true
                        }
                        restoreState = true
                    }
                } else {
                    val currentRoute = mainNavController.currentDestination?.route
                    // Skipped when the tab is already at its start route, and when the controller
                    // has no back stack entry yet (graph not set). Example: at tab 1's details,
                    // tapping tab 1 pops back to tab 1's route, and launchSingleTop avoids a
                    // duplicate copy.
                    if (currentRoute != route && mainNavController.currentBackStackEntry != null) {
                        mainNavController.navigate(route) {
                            launchSingleTop = true
                            popUpTo(route)
                        }
                    }
                }
            }
            // Deep links get the same lambda and nested controller as the bar, so they go through
            // the same tab-switching logic.
            HandleDeepLinksEffect(mainViewModel, selectBottomBarItem, mainNavController, rootNavControllerProvider)
            // Reading bottomBarVisibilityState.value in the MainScreen call below means any write
            // from a nested screen recomposes this scope and animates the bar.
            CompositionLocalProvider(LocalBottomBarVisibilityState provides bottomBarVisibilityState) {
                MainScreen(
                    navController = mainNavController,
                    isBottomBarVisible = bottomBarVisibilityState.value,
                    selectedIndex = selectedNavItemIndex.intValue,
                    isRegisteredUserFlow = mainViewModel.registeredUserFlow,
                    showBottomBarBadge = showBottomBarBadge,
                    rootNavControllerProvider = rootNavControllerProvider,
                    onShouldLogin = {
                        val shouldShowSignIn = navBackStackEntry.savedStateHandle
                            .get<Boolean>("should_show_sign_in")
                        if (shouldShowSignIn == null || shouldShowSignIn) {
                            // The flag lives in this entry's savedStateHandle, and a missing value
                            // counts as true. Setting it to false before navigating means a later
                            // false registration value, for example when the effect restarts, does
                            // not open sign-in a second time.
                            navBackStackEntry.savedStateHandle["should_show_sign_in"] = false
                            // Sign-in is opened on the root controller, not the nested one, so it
                            // sits above the whole main screen.
                            ReceptionDestinations.Root.navigate(rootNavControllerProvider())
                        }
                    },
                    selectBottomBarItem = selectBottomBarItem,
                )
            }
        }
    }
}
