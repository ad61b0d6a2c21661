/*
 * Emits an interaction analytics event with no inputs; getParams always returns the same two fixed
 * values, for a push notification about an abandoned cart.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.push;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PushInteractionEvent extends AnalyticsEvent {

    public PushInteractionEvent() {
        super("interaction");
    }

    @Override
    public Map getParams() {
        // Each call builds a new map.
        Map bundle = new LinkedHashMap();
        AnalyticsBundleKt.putString(bundle, "interaction_type", "push_notification");
        AnalyticsBundleKt.putString(bundle, "interaction_name", "abandoned cart");
        return bundle;
    }
}
