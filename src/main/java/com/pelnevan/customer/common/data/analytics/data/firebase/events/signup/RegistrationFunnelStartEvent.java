/*
 * Reports the start of the credentials step, step_1, in the registration funnel under the
 * start_funnel_step event name. The boolean given at construction is its only state and picks one
 * of two funnel names.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationFunnelStartEvent extends AnalyticsEvent {

    public final boolean isNewUser;

    public RegistrationFunnelStartEvent(boolean isNewUser) {
        super("start_funnel_step");
        this.isNewUser = isNewUser;
    }

    @Override
    public Map getParams() {
        Map bundle = new LinkedHashMap();
        // Same mapping as the other registration events, so steps share a funnel name only when
        // built with the same flag.
        AnalyticsBundleKt.putString(bundle, "funnel_name", this.isNewUser ? "registration_new" : "registration_existing");
        AnalyticsBundleKt.putString(bundle, "step_name", "credentials");
        AnalyticsBundleKt.putString(bundle, "step_number", "step_1");
        return bundle;
    }
}
