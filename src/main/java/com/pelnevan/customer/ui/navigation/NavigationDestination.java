package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; route is a compile-time constant copied into every class that reads it.
 */
public final class NavigationDestination implements Destination {
    public static final NavigationDestination instance = new NavigationDestination();
    public static final String route = "navigation";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Argument list comes from the interface's default implementation, not from this class.
        return Destination.DefaultImpls.getArguments(this);
    }
}
