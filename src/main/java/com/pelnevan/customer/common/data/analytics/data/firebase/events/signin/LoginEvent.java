/*
 * Represents a login analytics event with no constructor arguments; getParams always yields a
 * single method parameter whose value is the literal login.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signin;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginEvent extends AnalyticsEvent {

    public LoginEvent() {
        super("login");
    }

    @Override
    public Map getParams() {
        Map bundle = new LinkedHashMap();
        AnalyticsBundleKt.putString(bundle, "method", "login");
        return bundle;
    }
}
