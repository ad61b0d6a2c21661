package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; callers inline the route constant at compile time.
 */
public final class WishlistDestination implements Destination {
    public static final WishlistDestination instance = new WishlistDestination();
    public static final String route = "wishlist";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Delegates argument lookup to the interface's default implementation.
        return Destination.DefaultImpls.getArguments(this);
    }
}
