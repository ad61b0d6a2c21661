/*
 * Describes a view_promotion analytics event. It carries the same five fields and map keys as
 * PromotionSelectEvent, and only the event name passed to the superclass differs.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.promotion;

import com.pelnevan.customer.common.data.analytics.data.AnalyticsBundleKt;
import com.pelnevan.customer.common.data.analytics.data.firebase.events.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PromotionViewEvent extends AnalyticsEvent {

    public final String creativeName;
    public final String creativeSlot;
    public final String locationId;
    public final String promotionId;
    public final String promotionName;

    /**
     * Argument order differs from field declaration order: promotion id and name come first, then
     * creative name, creative slot and location id.
     */
    public PromotionViewEvent(String promotionId, String promotionName, String creativeName, String creativeSlot, String locationId) {
        super("view_promotion");
        this.promotionId = promotionId;
        this.promotionName = promotionName;
        this.creativeName = creativeName;
        this.creativeSlot = creativeSlot;
        this.locationId = locationId;
    }

    @Override
    public Map getParams() {
        // A new LinkedHashMap per call keeps the key order promotion_id to location_id.
        Map bundle = new LinkedHashMap();
        AnalyticsBundleKt.putString(bundle, "promotion_id", this.promotionId);
        AnalyticsBundleKt.putString(bundle, "promotion_name", this.promotionName);
        AnalyticsBundleKt.putString(bundle, "creative_name", this.creativeName);
        AnalyticsBundleKt.putString(bundle, "creative_slot", this.creativeSlot);
        AnalyticsBundleKt.putString(bundle, "location_id", this.locationId);
        return bundle;
    }
}
