/*
 * Defines a final analytics event type reached through one shared INSTANCE.
 */
package com.pelnevan.customer.common.entities.analytics.events.signin;

import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent;

/**
 * A sign-in analytics event.
 */
public final class SignInEvent extends AnalyticsEvent {
    public static final SignInEvent INSTANCE = new SignInEvent();
}
