/*
 * Translates app-level analytics events and user properties into Firebase events and user
 * properties, and sends them through FirebaseAnalytics. trackEvent and setProperty look the input
 * up in a type dispatch, turn the resulting parameter map into a Bundle and log it; inputs with no
 * mapping are dropped without any Firebase call. trackCampaign reads a URL extra from an Intent
 * and pulls its five utm query values with UrlQuerySanitizer. It then builds a campaign event from
 * them and feeds it back through trackEvent, so that event follows the same mapping path as every
 * other event.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase

import android.content.Intent
import android.net.UrlQuerySanitizer
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelnevan.customer.common.data.analytics.data.firebase.events.campaign.toCampaignEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout.toAddPaymentInfoEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout.toAddShippingInfoEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout.toBeginCheckoutEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout.toEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.checkout.toViewCartEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.product.toEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.promotion.toPromotionEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.promotion.toPromotionViewEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.push.toPushEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.signin.toSignInEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.signin.toSignInFailedEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.signup.toSignUpErrorEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.signup.toSignUpEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.signup.toSignUpFormEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.events.signup.toSignUpResultEvent
import com.pelnevan.customer.common.data.analytics.data.firebase.property.signup.toSignUpProperty
import com.pelnevan.customer.common.data.analytics.data.toBundle
import com.pelnevan.customer.common.entities.analytics.events.AnalyticsEvent
import com.pelnevan.customer.common.entities.analytics.events.campaign.CampaignEvent
import com.pelnevan.customer.common.entities.analytics.events.campaign.campaignEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutAddedShippingInfoEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutCartEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutCartSwipeEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutOrderEvent
import com.pelnevan.customer.common.entities.analytics.events.checkout.CheckoutStartedEvent
import com.pelnevan.customer.common.entities.analytics.events.product.ProductCartEvent
import com.pelnevan.customer.common.entities.analytics.events.product.ProductListEvent
import com.pelnevan.customer.common.entities.analytics.events.product.ProductPositionEvent
import com.pelnevan.customer.common.entities.analytics.events.product.ProductRankEvent
import com.pelnevan.customer.common.entities.analytics.events.product.ProductSlotEvent
import com.pelnevan.customer.common.entities.analytics.events.product.ProductWishlistEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.PromotionEvent
import com.pelnevan.customer.common.entities.analytics.events.promotion.PromotionViewedEvent
import com.pelnevan.customer.common.entities.analytics.events.push.PushEvent
import com.pelnevan.customer.common.entities.analytics.events.signin.SignInEvent
import com.pelnevan.customer.common.entities.analytics.events.signin.SignInOtherEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpErrorEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpFormEvent
import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpResultEvent
import com.pelnevan.customer.common.entities.analytics.properties.AnalyticsProperties
import com.pelnevan.customer.common.entities.analytics.properties.signup.SignupProperties
import com.pelnevan.customer.common.utils.JsonMapper

/**
 * Holds no state beyond its two injected collaborators, so each call maps and logs on its own.
 */
class FirebaseAnalyticsDataSource(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val jsonMapper: JsonMapper,
) {
    /**
     * Logs the mapped event under its eventName, with its params map converted by toBundle. An
     * event type with no branch in toFirebaseEvent yields null, and nothing is logged.
     */
    fun trackEvent(event: AnalyticsEvent) {
        toFirebaseEvent(event)
            ?.also { firebaseAnalytics.logEvent(it.eventName, it.params.toBundle()) }
    }

    /**
     * Sets a single Firebase user property from the mapped name and value. Only SignupProperties
     * has a mapping, so every other AnalyticsProperties type is ignored.
     */
    fun setProperty(property: AnalyticsProperties) {
        toFirebaseProperty(property)
            ?.also { firebaseAnalytics.setUserProperty(it.name, it.value) }
    }

    /**
     * Reads the notification_page_url string extra; a missing or blank URL gives an empty map and
     * no event.
     */
    fun trackCampaign(intent: Intent) {
        // The emptiness check only filters out a missing or blank URL. Any other URL always yields
        // a five-key map, so a URL with no utm parameters still logs a campaign event whose fields
        // are all null.
        parseCampaignParams(intent.getStringExtra("notification_page_url"))
            .takeIf { it.isNotEmpty() }
            ?.also {
                // Going through trackEvent rather than logging directly sends the campaign event
                // through the CampaignEvent branch of toFirebaseEvent. For a URL whose query is
                // utm_source=push&utm_medium=app, source is "push", medium is "app", and campaign,
                // content and term are null.
                trackEvent(
                    event = AnalyticsEvent.campaignEvent(
                        campaign = it["utm_campaign"],
                        content = it["utm_content"],
                        medium = it["utm_medium"],
                        source = it["utm_source"],
                        term = it["utm_term"],
                    )
                )
            }
    }

    /**
     * Branches are tested top to bottom and the first match wins. Keep more specific types above
     * any broader type they also match, as with PromotionViewedEvent before PromotionEvent.
     */
    private fun toFirebaseEvent(event: AnalyticsEvent) = when (event) {
        is PromotionViewedEvent -> event.toPromotionViewEvent()
        is PromotionEvent -> event.toPromotionEvent()
        is ProductRankEvent -> event.toEvent()
        is ProductWishlistEvent -> event.toEvent()
        is ProductCartEvent -> event.toEvent()
        is ProductPositionEvent -> event.toEvent()
        is ProductSlotEvent -> event.toEvent()
        is ProductListEvent -> event.toEvent()
        is CheckoutCartEvent -> event.toViewCartEvent()
        is CheckoutStartedEvent -> event.toBeginCheckoutEvent()
        is CheckoutAddedShippingInfoEvent -> event.toAddShippingInfoEvent()
        is CheckoutCartSwipeEvent -> event.toAddPaymentInfoEvent()
        is CheckoutOrderEvent -> event.toEvent()
        is SignUpResultEvent -> event.toSignUpResultEvent()
        is SignUpFormEvent -> event.toSignUpFormEvent()
        is SignUpEvent -> event.toSignUpEvent()
        is SignUpErrorEvent -> event.toSignUpErrorEvent()
        is SignInEvent -> event.toSignInEvent()
        is SignInOtherEvent -> event.toSignInFailedEvent()
        is CampaignEvent -> event.toCampaignEvent()
        is PushEvent -> event.toPushEvent()
        else -> null
    }

    /**
     * Uses the same first-match dispatch as toFirebaseEvent; a new property type reaches Firebase
     * only once it has a branch here.
     */
    private fun toFirebaseProperty(property: AnalyticsProperties) = when (property) {
        is SignupProperties -> property.toSignUpProperty()
        else -> null
    }

    /**
     * Returns a map keyed by the five utm names, each holding the sanitizer's value for that
     * parameter or null when the URL lacks it.
     */
    private fun parseCampaignParams(url: String?): Map<String, String?> {
        if (url.isNullOrBlank()) return emptyMap()

        val sanitizedUrl = UrlQuerySanitizer().apply {
            // UrlQuerySanitizer keeps only registered parameters by default, and none are
            // registered here. Allowing unregistered ones lets every utm parameter through to
            // getValue.
            allowUnregisteredParamaters = true
            parseUrl(url)
        }

        // These keys must match the ones read in trackCampaign; renaming a key on only one side
        // would make that field null.
        return mapOf(
            "utm_campaign" to sanitizedUrl.getValue("utm_campaign"),
            "utm_content" to sanitizedUrl.getValue("utm_content"),
            "utm_medium" to sanitizedUrl.getValue("utm_medium"),
            "utm_source" to sanitizedUrl.getValue("utm_source"),
            "utm_term" to sanitizedUrl.getValue("utm_term")
        )
    }

    companion object
}
