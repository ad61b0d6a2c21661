/*
 * Reports the personal_info step, step_2, of the registration funnel, using the same
 * start_funnel_step event name as the credentials start. The constructor flag picks the funnel
 * name.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationPersonalInfoEvent extends AnalyticsEvent {

    public final boolean isNewUser;

    public RegistrationPersonalInfoEvent(boolean isNewUser) {
        super("start_funnel_step");
        this.isNewUser = isNewUser;
    }

    @Override
    public Map getParams() {
        Map bundle = new LinkedHashMap();
        AnalyticsBundleKt.putString(bundle, "funnel_name", this.isNewUser ? "registration_new" : "registration_existing");
        // Because the event name matches RegistrationFunnelStartEvent, only these step fields tell
        // the two steps apart.
        AnalyticsBundleKt.putString(bundle, "step_name", "personal_info");
        AnalyticsBundleKt.putString(bundle, "step_number", "step_2");
        return bundle;
    }
}
