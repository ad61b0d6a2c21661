package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; callers inline the route constant, so changes require recompiling them.
 */
public final class MainDestination implements Destination {
    public static final MainDestination instance = new MainDestination();
    public static final String route = "main";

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
