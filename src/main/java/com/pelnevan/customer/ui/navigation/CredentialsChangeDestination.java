package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; route is a compile-time constant copied into referencing classes.
 */
public final class CredentialsChangeDestination implements Destination {
    public static final CredentialsChangeDestination instance = new CredentialsChangeDestination();
    public static final String route = "credentials-change";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Delegates to the interface default rather than declaring arguments here.
        return Destination.DefaultImpls.getArguments(this);
    }
}
