/*
 * Marks the complete step of the registration funnel under the complete_funnel_step event name.
 * The constructor flag picks the funnel name, so new and existing users are reported as two
 * separate funnels, while the step fields are fixed.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationFunnelCompleteEvent extends AnalyticsEvent {

    public final boolean isNewUser;

    public RegistrationFunnelCompleteEvent(boolean isNewUser) {
        super("complete_funnel_step");
        this.isNewUser = isNewUser;
    }

    @Override
    public Map getParams() {
        Map bundle = new LinkedHashMap();
        // Example: isNewUser true gives registration_new, and false gives registration_existing.
        AnalyticsBundleKt.putString(bundle, "funnel_name", this.isNewUser ? "registration_new" : "registration_existing");
        AnalyticsBundleKt.putString(bundle, "step_name", "complete");
        AnalyticsBundleKt.putString(bundle, "step_number", "complete");
        return bundle;
    }
}
