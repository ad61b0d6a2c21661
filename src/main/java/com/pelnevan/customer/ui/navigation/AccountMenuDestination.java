package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; the route literal is inlined into other classes, so changing it needs
 * their recompilation.
 */
public final class AccountMenuDestination implements Destination {
    public static final AccountMenuDestination instance = new AccountMenuDestination();
    public static final String route = "account-menu";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Declares no arguments here and delegates to the interface's default implementation.
        return Destination.DefaultImpls.getArguments(this);
    }
}
