package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; MainTabs reads this route for its card tab.
 */
public final class CardDestination implements Destination {
    public static final CardDestination instance = new CardDestination();
    public static final String route = "card";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Delegates to the interface default rather than listing arguments here.
        return Destination.DefaultImpls.getArguments(this);
    }
}
