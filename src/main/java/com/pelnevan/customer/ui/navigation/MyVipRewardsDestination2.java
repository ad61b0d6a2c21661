/*
 * Defines a navigation destination with the fixed route "my-vip-rewards" and one shared instance.
 * Its argument list comes from the Destination interface's default implementation.
 */
package com.pelnevan.customer.ui.navigation;

import com.pelnevan.customer.common.ui.navigation.Destination;

import java.util.List;

public final class MyVipRewardsDestination2 implements Destination {
    public static final MyVipRewardsDestination2 instance = new MyVipRewardsDestination2();
    public static final String route = "my-vip-rewards";

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public List getArguments() {
        return Destination.DefaultImpls.getArguments(this);
    }
}
