/*
 * Reports submission of the credentials step, step_1, in the registration funnel under the
 * submit_funnel_step event name. The boolean given at construction is its only state and picks one
 * of two funnel names.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationFunnelSubmitEvent extends AnalyticsEvent {

    public final boolean isNewUser;

    public RegistrationFunnelSubmitEvent(boolean isNewUser) {
        super("submit_funnel_step");
        this.isNewUser = isNewUser;
    }

    @Override
    public Map getParams() {
        Map bundle = new LinkedHashMap();
        AnalyticsBundleKt.putString(bundle, "funnel_name", this.isNewUser ? "registration_new" : "registration_existing");
        // Step name and number match RegistrationFunnelStartEvent; only the event name
        // submit_funnel_step tells the two apart.
        AnalyticsBundleKt.putString(bundle, "step_name", "credentials");
        AnalyticsBundleKt.putString(bundle, "step_number", "step_1");
        return bundle;
    }
}
