package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

/**
 * Single shared instance; MainTabs reads this route for its account tab.
 */
public final class AccountDestination implements Destination {
    public static final AccountDestination instance = new AccountDestination();
    public static final String route = "account";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        // Argument list comes from the interface default, not this class.
        return Destination.DefaultImpls.getArguments(this);
    }
}
