package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; the route string is inlined wherever it is referenced at compile time.
 */
public final class ContactInfoDestination implements Destination {
    public static final ContactInfoDestination instance = new ContactInfoDestination();
    public static final String route = "contact-info";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Argument list comes from the interface default, not from this class.
        return Destination.DefaultImpls.getArguments(this);
    }
}
