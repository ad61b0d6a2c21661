package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; the route is a compile-time constant, so callers hold a copy that only
 * recompiling updates.
 */
public final class LoggedUserGraphRootDestination implements Destination {
    public static final LoggedUserGraphRootDestination instance = new LoggedUserGraphRootDestination();
    public static final String route = "logged-user-graph-root";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Arguments come from the interface's default implementation.
        return Destination.DefaultImpls.getArguments(this);
    }
}
