package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; route is a compile-time constant inlined by its callers.
 */
public final class OrderHistoryDestination implements Destination {
    public static final OrderHistoryDestination instance = new OrderHistoryDestination();
    public static final String route = "order-history";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // No arguments declared here; the interface default supplies them.
        return Destination.DefaultImpls.getArguments(this);
    }
}
