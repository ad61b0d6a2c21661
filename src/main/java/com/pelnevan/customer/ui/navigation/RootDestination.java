package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; route is a compile-time constant inlined by callers.
 */
public final class RootDestination implements Destination {
    public static final RootDestination instance = new RootDestination();
    public static final String route = "root";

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
