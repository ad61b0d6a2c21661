package com.pelnevan.customer.common.entities.analytics.events.push;

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent;

/**
 * An analytics event relating to push.
 */
public final class PushEvent extends AnalyticsEvent {
    /**
     * Shared instance; the class declares no fields, so callers can reuse it.
     */
    public static final PushEvent INSTANCE = new PushEvent();
}
