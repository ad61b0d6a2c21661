/*
 * Defines the keys that tie a service class to its Retrofit proxy. ServiceFactory.createServices
 * takes a list of these keys and returns a ServiceRegistry whose map is keyed by them. There is no
 * combined list here, so callers must name every key they want.
 */
package com.gartetra.asw.consumer2.network.network.services

import com.gartetra.asw.consumer2.network.services.AddressService
import com.gartetra.asw.consumer2.network.services.CartService
import com.gartetra.asw.consumer2.network.services.CatalogService
import com.gartetra.asw.consumer2.network.services.ServiceResponseMarker
import com.gartetra.asw.consumer2.network.services.ServiceErrorMarker
import com.gartetra.asw.consumer2.network.services.CmsService
import com.gartetra.asw.consumer2.network.services.ServiceCallbackMarker
import com.gartetra.asw.consumer2.network.services.ConsentService
import com.gartetra.asw.consumer2.network.services.ServiceSessionMarker
import com.gartetra.asw.consumer2.network.services.ServiceTokenMarker
import com.gartetra.asw.consumer2.network.services.ServiceAuthMarker
import com.gartetra.asw.consumer2.network.services.ForgottenPasswordService
import com.gartetra.asw.consumer2.network.services.FormService
import com.gartetra.asw.consumer2.network.services.ServiceListenerMarker
import com.gartetra.asw.consumer2.network.services.UrlService
import com.gartetra.asw.consumer2.network.services.ServicePayloadMarker
import com.gartetra.asw.consumer2.network.services.PrefillService
import com.gartetra.asw.consumer2.network.services.ServiceStatusMarker
import com.gartetra.asw.consumer2.network.services.TokenService
import com.gartetra.asw.consumer2.network.services.OrderService
import com.gartetra.asw.consumer2.network.services.ServiceVersionMarker
import com.gartetra.asw.consumer2.network.services.PaymentDetailsService
import com.gartetra.asw.consumer2.network.services.ServiceConfigMarker
import com.gartetra.asw.consumer2.network.services.ProductService
import com.gartetra.asw.consumer2.network.services.StoreFinderService
import com.gartetra.asw.consumer2.network.services.ServiceResultMarker
import com.gartetra.asw.consumer2.network.services.ProductInterestService
import com.gartetra.asw.consumer2.network.services.UserService
import com.gartetra.asw.consumer2.network.services.WishlistService
import com.gartetra.asw.consumer2.network.services.ServiceEndpointMarker
import com.gartetra.asw.consumer2.network.services.ServiceRequestMarker

/**
 * Each entry pairs a private constant with a public getter that returns that same instance.
 * Lookups would still match a freshly built ServiceType, because equality depends only on the
 * class.
 */
object ServiceTypes {

    /**
     * This is a data class, so equals and hashCode use serviceClass alone. For example,
     * ServiceType(CartService::class.java) equals cartService and finds the same HashMap entry.
     */
    data class ServiceType(val serviceClass: Class<*>)

    /**
     * Key for AddressService, whose endpoints read, add, patch and delete a user's addresses.
     */
    private val ADDRESS_SERVICE = ServiceType(AddressService::class.java)
    /**
     * The getter has no backing field and simply returns the constant, so every read gives the
     * same object.
     */
    val addressService get() = ADDRESS_SERVICE

    private val CART_SERVICE = ServiceType(CartService::class.java)
    val cartService get() = CART_SERVICE

    private val CATALOG_SERVICE = ServiceType(CatalogService::class.java)
    val catalogService get() = CATALOG_SERVICE

    /**
     * Marker entries are keyed in the same way as the service entries. ServiceFactory only accepts
     * them if their class is an interface, because retrofit.create rejects anything else.
     */
    private val SERVICE_RESPONSE_MARKER = ServiceType(ServiceResponseMarker::class.java)
    val serviceResponseMarker get() = SERVICE_RESPONSE_MARKER

    private val SERVICE_ERROR_MARKER = ServiceType(ServiceErrorMarker::class.java)
    val serviceErrorMarker get() = SERVICE_ERROR_MARKER

    private val CMS_SERVICE = ServiceType(CmsService::class.java)
    val cmsService get() = CMS_SERVICE

    private val SERVICE_CALLBACK_MARKER = ServiceType(ServiceCallbackMarker::class.java)
    val serviceCallbackMarker get() = SERVICE_CALLBACK_MARKER

    private val CONSENT_SERVICE = ServiceType(ConsentService::class.java)
    val consentService get() = CONSENT_SERVICE

    private val SERVICE_SESSION_MARKER = ServiceType(ServiceSessionMarker::class.java)
    val serviceSessionMarker get() = SERVICE_SESSION_MARKER

    private val FORGOTTEN_PASSWORD_SERVICE = ServiceType(ForgottenPasswordService::class.java)
    val forgottenPasswordService get() = FORGOTTEN_PASSWORD_SERVICE

    private val FORM_SERVICE = ServiceType(FormService::class.java)
    val formService get() = FORM_SERVICE

    private val URL_SERVICE = ServiceType(UrlService::class.java)
    val urlService get() = URL_SERVICE

    private val SERVICE_LISTENER_MARKER = ServiceType(ServiceListenerMarker::class.java)
    val serviceListenerMarker get() = SERVICE_LISTENER_MARKER

    private val SERVICE_PAYLOAD_MARKER = ServiceType(ServicePayloadMarker::class.java)
    val servicePayloadMarker get() = SERVICE_PAYLOAD_MARKER

    private val PREFILL_SERVICE = ServiceType(PrefillService::class.java)
    val prefillService get() = PREFILL_SERVICE

    private val SERVICE_STATUS_MARKER = ServiceType(ServiceStatusMarker::class.java)
    val serviceStatusMarker get() = SERVICE_STATUS_MARKER

    /**
     * Like every key, this one is only present in a registry if it was included in the
     * serviceClass list passed to createServices. Looking up an unlisted key gives null.
     */
    private val TOKEN_SERVICE = ServiceType(TokenService::class.java)
    val tokenService get() = TOKEN_SERVICE

    private val ORDER_SERVICE = ServiceType(OrderService::class.java)
    val orderService get() = ORDER_SERVICE

    private val SERVICE_VERSION_MARKER = ServiceType(ServiceVersionMarker::class.java)
    val serviceVersionMarker get() = SERVICE_VERSION_MARKER

    private val PAYMENT_DETAILS_SERVICE = ServiceType(PaymentDetailsService::class.java)
    val paymentDetailsService get() = PAYMENT_DETAILS_SERVICE

    private val SERVICE_CONFIG_MARKER = ServiceType(ServiceConfigMarker::class.java)
    val serviceConfigMarker get() = SERVICE_CONFIG_MARKER

    /**
     * Key for ProductService, covering product lookup, search, references, gift options and
     * autocomplete.
     */
    private val PRODUCT_SERVICE = ServiceType(ProductService::class.java)
    val productService get() = PRODUCT_SERVICE

    private val STORE_FINDER_SERVICE = ServiceType(StoreFinderService::class.java)
    val storeFinderService get() = STORE_FINDER_SERVICE

    private val SERVICE_RESULT_MARKER = ServiceType(ServiceResultMarker::class.java)
    val serviceResultMarker get() = SERVICE_RESULT_MARKER

    private val PRODUCT_INTEREST_SERVICE = ServiceType(ProductInterestService::class.java)
    val productInterestService get() = PRODUCT_INTEREST_SERVICE

    private val USER_SERVICE = ServiceType(UserService::class.java)
    val userService get() = USER_SERVICE

    private val WISHLIST_SERVICE = ServiceType(WishlistService::class.java)
    val wishlistService get() = WISHLIST_SERVICE

    private val SERVICE_ENDPOINT_MARKER = ServiceType(ServiceEndpointMarker::class.java)
    val serviceEndpointMarker get() = SERVICE_ENDPOINT_MARKER

    private val SERVICE_TOKEN_MARKER = ServiceType(ServiceTokenMarker::class.java)
    val serviceTokenMarker get() = SERVICE_TOKEN_MARKER

    private val SERVICE_AUTH_MARKER = ServiceType(ServiceAuthMarker::class.java)
    val serviceAuthMarker get() = SERVICE_AUTH_MARKER

    /**
     * Adding a new service means adding its import, a constant and a getter here, then passing the
     * new key to createServices.
     */
    private val SERVICE_REQUEST_MARKER = ServiceType(ServiceRequestMarker::class.java)
    val serviceRequestMarker get() = SERVICE_REQUEST_MARKER

}
