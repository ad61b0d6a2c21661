package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; route is a compile-time constant, so referencing classes keep their own
 * copy until recompiled.
 */
public final class MarketingPreferencesDestination implements Destination {
    public static final MarketingPreferencesDestination instance = new MarketingPreferencesDestination();
    public static final String route = "marketing-preferences";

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
