/*
 * Builds the campaign_details analytics event from five campaign attribution strings given to the
 * constructor. getParams copies them into a new insertion-ordered map under fixed keys, so each
 * call returns a fresh map and the instance itself never changes.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.campaign;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CampaignDetailsEvent extends AnalyticsEvent {

    public final String campaign;
    public final String content;
    public final String medium;
    public final String source;
    public final String term;

    public CampaignDetailsEvent(String campaign, String content, String medium, String source, String term) {
        super("campaign_details");
        this.campaign = campaign;
        this.content = content;
        this.medium = medium;
        this.source = source;
        this.term = term;
    }

    @Override
    public Map getParams() {
        // LinkedHashMap keeps keys in the order they are put, with campaign first and term last.
        Map bundle = new LinkedHashMap();
        AnalyticsBundleKt.putString(bundle, "campaign", this.campaign);
        AnalyticsBundleKt.putString(bundle, "content", this.content);
        AnalyticsBundleKt.putString(bundle, "medium", this.medium);
        AnalyticsBundleKt.putString(bundle, "source", this.source);
        AnalyticsBundleKt.putString(bundle, "term", this.term);
        return bundle;
    }
}
