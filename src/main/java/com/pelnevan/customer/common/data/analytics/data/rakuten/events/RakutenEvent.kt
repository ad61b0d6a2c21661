/*
 * Base for attribution events: a fixed name, plus the content items and event data that each
 * subclass supplies.
 */
package com.pelnevan.customer.common.data.analytics.data.rakuten.events

import com.valvilio.attribution.sdk.ContentItem
import com.valvilio.attribution.sdk.EventData

abstract class RakutenEvent(val name: String) {
    abstract val items: List<ContentItem>
    abstract val eventData: EventData
}
