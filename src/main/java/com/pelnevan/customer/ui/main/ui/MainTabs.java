/*
 * Builds a fixed list of five bottom-bar items, in the order home, products, card, account and
 * cart. Each item pairs a drawable id, a label resource id and a navigation route. The list is
 * built once when the class loads, and getTabs returns that same list.
 */
package com.pelnevan.customer.ui.main.ui;

import com.pelnevan.customer.common.DrawableIds;
import com.pelnevan.customer.common.ResourceIds;
import com.pelnevan.customer.ui.navigation.AccountDestination;
import com.pelnevan.customer.ui.navigation.CardDestination;
import com.pelnevan.customer.ui.navigation.CartDestination;
import com.pelnevan.customer.ui.navigation.HomeDestination;
import com.pelnevan.customer.ui.navigation.ProductsDestination;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class MainTabs {
    /**
     * Each route is read from its destination object's getRoute during class initialisation, so
     * later changes to a route do not reach this list.
     */
    public static final List<BottomBarItem> tabs = CollectionsKt.listOf(new BottomBarItem[]{new BottomBarItem(DrawableIds.homeIcon, ResourceIds.homeLabel, HomeDestination.INSTANCE.getRoute()), new BottomBarItem(DrawableIds.productsIcon, ResourceIds.productsLabel, ProductsDestination.INSTANCE.getRoute()), new BottomBarItem(DrawableIds.cardIcon, ResourceIds.cardLabel, CardDestination.INSTANCE.getRoute()), new BottomBarItem(DrawableIds.accountIcon, ResourceIds.accountLabel, AccountDestination.INSTANCE.getRoute()), new BottomBarItem(DrawableIds.cartIcon, ResourceIds.cartLabel, CartDestination.INSTANCE.getRoute())});

    public static final List<BottomBarItem> getTabs() {
        return tabs;
    }
}
