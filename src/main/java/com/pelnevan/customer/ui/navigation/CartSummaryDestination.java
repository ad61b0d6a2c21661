package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; route is a compile-time constant, so referencing classes need
 * recompiling after a change.
 */
public final class CartSummaryDestination implements Destination {
    public static final CartSummaryDestination instance = new CartSummaryDestination();
    public static final String route = "cart-summary";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Argument list comes from the interface's default implementation.
        return Destination.DefaultImpls.getArguments(this);
    }
}
