package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; the route constant is inlined by referencing classes at compile time.
 */
public final class FavoriteBrandDestination implements Destination {
    public static final FavoriteBrandDestination instance = new FavoriteBrandDestination();
    public static final String route = "favorite-brand";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Delegates to the interface default for its argument list.
        return Destination.DefaultImpls.getArguments(this);
    }
}
