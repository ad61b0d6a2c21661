/*
 * Defines a single register method that accepts ActivityListener instances.
 */
package com.pelnevan.customer.common.ui;

public interface ActivityListenerRegistry {

    void register(ActivityListener listener);
}
