package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; the route literal is inlined by callers, so edit and recompile them
 * together.
 */
public final class AccountDeleteDestination implements Destination {
    public static final AccountDeleteDestination instance = new AccountDeleteDestination();
    public static final String route = "account-delete";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Delegates to the interface default instead of listing its own arguments.
        return Destination.DefaultImpls.getArguments(this);
    }
}
