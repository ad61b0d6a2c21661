/*
 * Base for analytics property sets; its empty companion anchors extension factories.
 */
package com.pelnevan.customer.common.entities.analytics.properties

abstract class AnalyticsProperties {
    companion object;
}
