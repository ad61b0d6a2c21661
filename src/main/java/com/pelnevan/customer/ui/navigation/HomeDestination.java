package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; MainTabs reads this route for its home tab.
 */
public final class HomeDestination implements Destination {
    public static final HomeDestination instance = new HomeDestination();
    public static final String route = "home";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Argument list is supplied by the interface's default implementation.
        return Destination.DefaultImpls.getArguments(this);
    }
}
