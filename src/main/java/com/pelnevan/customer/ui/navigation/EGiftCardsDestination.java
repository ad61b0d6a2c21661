package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; its route literal is inlined into callers when they are compiled.
 */
public final class EGiftCardsDestination implements Destination {
    public static final EGiftCardsDestination instance = new EGiftCardsDestination();
    public static final String route = "e-gift-cards";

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
