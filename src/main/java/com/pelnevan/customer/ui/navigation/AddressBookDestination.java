package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; route is a compile-time constant inlined into classes that reference it.
 */
public final class AddressBookDestination implements Destination {
    public static final AddressBookDestination instance = new AddressBookDestination();
    public static final String route = "address-book";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // No argument list of its own; delegates to the interface default.
        return Destination.DefaultImpls.getArguments(this);
    }
}
