/*
 * Marks completion of the login funnel with a complete_funnel_step event; getParams returns fixed
 * funnel, step name and step number values, with no per-instance state.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signin;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SignInFunnelCompleteEvent extends AnalyticsEvent {

    public SignInFunnelCompleteEvent() {
        super("complete_funnel_step");
    }

    @Override
    public Map getParams() {
        Map bundle = new LinkedHashMap();
        AnalyticsBundleKt.putString(bundle, "funnel_name", "login");
        AnalyticsBundleKt.putString(bundle, "step_name", "complete");
        // Both step fields carry complete here, whereas the registration start steps use step_1
        // and step_2.
        AnalyticsBundleKt.putString(bundle, "step_number", "complete");
        return bundle;
    }
}
