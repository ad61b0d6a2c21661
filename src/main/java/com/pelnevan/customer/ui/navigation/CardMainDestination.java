package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; the route literal is copied into referencing classes at compile time.
 */
public final class CardMainDestination implements Destination {
    public static final CardMainDestination instance = new CardMainDestination();
    public static final String route = "card-main";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // No arguments of its own; delegates to the interface default.
        return Destination.DefaultImpls.getArguments(this);
    }
}
