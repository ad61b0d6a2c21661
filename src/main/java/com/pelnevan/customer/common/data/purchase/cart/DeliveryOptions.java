/*
 * Groups delivery method codes into collection and home sets and fixes a maximum quantity of
 * eight.
 */
package com.pelnevan.customer.common.data.purchase.cart;

import java.util.List;

import java.util.Arrays;
import java.util.Collections;

public final class DeliveryOptions {
    public static final DeliveryOptions instance = new DeliveryOptions();
    /**
     * Arrays.asList is fixed-size and singletonList is immutable, so neither list can grow at
     * runtime.
     */
    public static final List<String> collectionMethods = Arrays.asList("POST_POINT", "PICKUP_IN_STORE", "PICKUP_EXPRESS");
    public static final List<String> homeMethods = Collections.singletonList("HOME");
    public static final int maxQuantity = 8;

    public final List<String> getCollectionMethods() {
        return collectionMethods;
    }

    public final List<String> getHomeMethods() {
        return homeMethods;
    }
}
