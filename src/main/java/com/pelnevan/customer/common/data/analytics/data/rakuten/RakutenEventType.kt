/*
 * Declares a closed set of four singleton event types, so a when over them can be exhaustive.
 */
package com.pelnevan.customer.common.data.analytics.data.rakuten

sealed class RakutenEventType {

    object RakutenTypeOne : RakutenEventType()

    object RakutenTypeTwo : RakutenEventType()

    object RakutenTypeThree : RakutenEventType()

    object RakutenTypeFour : RakutenEventType()
}
