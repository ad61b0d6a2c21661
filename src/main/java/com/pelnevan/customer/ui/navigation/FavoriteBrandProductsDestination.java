package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; the route constant is inlined, so referencing classes must be recompiled
 * whenever it changes.
 */
public final class FavoriteBrandProductsDestination implements Destination {
    public static final FavoriteBrandProductsDestination instance = new FavoriteBrandProductsDestination();
    public static final String route = "favorite-brand-products";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Delegates to the interface default instead of declaring arguments here.
        return Destination.DefaultImpls.getArguments(this);
    }
}
