/*
 * Builds the HTTP service registries from a base URL assembled from supplied lambdas, and hands
 * out controllers that wrap those services. One set of interceptor and authenticator objects is
 * created once and shared across all three registries; the registries differ in which of those
 * objects each client chain includes. The main registry backs every controller except the generic
 * one. Each interceptor, the authenticator and the authentication handler keep their own token
 * reference, and updateToken and invalidateTokens act on all five; the handler, authenticator and
 * 403 interceptor feed new tokens back through updateToken. Construction runs initialize at once,
 * and calling initialize again rebuilds the registries from the lambdas' current values.
 */
package com.gartetra.asw.consumer2.network.network

import android.content.Context
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.network.auth.AuthInterceptor
import com.gartetra.asw.consumer2.network.network.auth.AuthenticationHandler
import com.gartetra.asw.consumer2.network.network.auth.ForbiddenResponseInterceptor
import com.gartetra.asw.consumer2.network.network.auth.HeaderInterceptor
import com.gartetra.asw.consumer2.network.network.auth.InvalidTokenInterceptor
import com.gartetra.asw.consumer2.network.network.auth.LoggingInterceptor
import com.gartetra.asw.consumer2.network.network.auth.TokenAuthenticator
import com.gartetra.asw.consumer2.network.network.calls.CallbackInterceptor
import com.gartetra.asw.consumer2.network.network.calls.LanguageInterceptor
import com.gartetra.asw.consumer2.network.network.controller.AddressController
import com.gartetra.asw.consumer2.network.network.controller.CartController
import com.gartetra.asw.consumer2.network.network.controller.CatalogController
import com.gartetra.asw.consumer2.network.network.controller.ComponentController
import com.gartetra.asw.consumer2.network.network.controller.ConsentController
import com.gartetra.asw.consumer2.network.network.controller.ForgottenPasswordController
import com.gartetra.asw.consumer2.network.network.controller.FormController
import com.gartetra.asw.consumer2.network.network.controller.GenericController
import com.gartetra.asw.consumer2.network.network.controller.LoyaltyController
import com.gartetra.asw.consumer2.network.network.controller.OrderController
import com.gartetra.asw.consumer2.network.network.controller.PaymentDetailsController
import com.gartetra.asw.consumer2.network.network.controller.ProductController
import com.gartetra.asw.consumer2.network.network.controller.ProductInterestsController
import com.gartetra.asw.consumer2.network.network.controller.StoreController
import com.gartetra.asw.consumer2.network.network.controller.SwipeToBuyController
import com.gartetra.asw.consumer2.network.network.controller.UserController
import com.gartetra.asw.consumer2.network.network.controller.WishlistController
import com.gartetra.asw.consumer2.network.network.services.ServiceFactory
import com.gartetra.asw.consumer2.network.network.services.ServiceRegistry
import com.gartetra.asw.consumer2.network.network.services.ServiceTypes
import com.gartetra.asw.consumer2.network.services.AddressService
import com.gartetra.asw.consumer2.network.services.CartService
import com.gartetra.asw.consumer2.network.services.CatalogService
import com.gartetra.asw.consumer2.network.services.CmsService
import com.gartetra.asw.consumer2.network.services.ConsentService
import com.gartetra.asw.consumer2.network.services.ForgottenPasswordService
import com.gartetra.asw.consumer2.network.services.FormService
import com.gartetra.asw.consumer2.network.services.PrefillService
import com.gartetra.asw.consumer2.network.services.OrderService
import com.gartetra.asw.consumer2.network.services.PaymentDetailsService
import com.gartetra.asw.consumer2.network.services.ProductInterestService
import com.gartetra.asw.consumer2.network.services.ProductService
import com.gartetra.asw.consumer2.network.services.StoreFinderService
import com.gartetra.asw.consumer2.network.services.UrlService
import com.gartetra.asw.consumer2.network.services.UserService
import com.gartetra.asw.consumer2.network.services.WishlistService
import com.gartetra.asw.consumer2.utils.Credentials
import com.gartetra.asw.consumer2.utils.CredentialsStore
import com.google.gson.TypeAdapterFactory
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The URL, site, version and language inputs are functions read each time initialize runs, not
 * once at construction; onInvalidateToken is the only user callback without a default.
 */
class ApiManager(
    private val baseUrl: () -> String,
    private val baseSiteId: () -> String,
    private val apiVersion: () -> String,
    private val language: () -> String?,
    oAuthManager: OAuthManager,
    private val formHandler: ((String, String) -> Unit)? = null,
    private val onUserUpdate: ((Credentials) -> Unit)? = null,
    private val onUserError: ((User?) -> Unit)? = null,
    private val onUserLogout: ((Token?) -> Unit)? = null,
    private val onInvalidateToken: () -> Unit,
    onCredentialsReceived: ((ApiResponseWrapper<Token?>) -> Unit)? = null,
    apiManagerType: ApiManagerType,
    callback: ApiRequestCallback? = null,
    private val interceptors: List<Interceptor>? = null,
    private val customNetworkInterceptors: List<Interceptor> = emptyList(),
    headersProvider: HeadersProvider? = null,
    private val context: Context,
    private val encryptedKey: String,
    private val debugHttpLogLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY,
    private val typeAdapterFactories: List<TypeAdapterFactory>? = null
) {
    /**
     * Assigned only inside createServices, which the init block runs, so they are set before any
     * controller getter reads them; a later createServices call replaces all three.
     */
    private lateinit var authContainer: ServiceRegistry
    private lateinit var apiContainer: ServiceRegistry
    /**
     * Read only by genericController.
     */
    private lateinit var genericContainer: ServiceRegistry

    // Service types registered in every container.
    private val serviceTypes = listOf(
        ServiceTypes.addressService,
        ServiceTypes.cartService,
        ServiceTypes.catalogService,
        ServiceTypes.cmsService,
        ServiceTypes.consentService,
        ServiceTypes.forgottenPasswordService,
        ServiceTypes.formService,
        ServiceTypes.urlService,
        ServiceTypes.prefillService,
        ServiceTypes.orderService,
        ServiceTypes.paymentDetailsService,
        ServiceTypes.productService,
        ServiceTypes.productInterestService,
        ServiceTypes.storeFinderService,
        ServiceTypes.userService,
        ServiceTypes.wishlistService
    )

    /**
     * Built with apiManagerType and the credentials callback; any token it passes to its lambda
     * goes through updateToken, so all five holders receive it.
     */
    private val authenticationHandler =
        AuthenticationHandler(apiManagerType, onCredentialsReceived) { token ->
            updateToken(token)
        }

    /**
     * Added to apiContainer's chain only.
     */
    private val loggingInterceptor = LoggingInterceptor()

    private val invalidTokenInterceptor = InvalidTokenInterceptor(
        oAuthManager = oAuthManager,
        authenticationHandler = authenticationHandler,
    )

    /**
     * The same instance sits in both the apiContainer and authContainer chains, so a token set
     * here applies to both clients.
     */
    private val authInterceptor = AuthInterceptor(
        oAuthManager = oAuthManager,
        authenticationHandler = authenticationHandler,
    )

    /**
     * Installed only as apiContainer's authenticator; like the handler, it hands tokens back
     * through updateToken.
     */
    private val tokenAuthenticator = TokenAuthenticator(
        oAuthManager = oAuthManager,
        authenticationHandler = authenticationHandler
    ) { token ->
        updateToken(token)
    }

    /**
     * Added to both apiContainer and authContainer; it reports tokens through updateToken, as the
     * authenticator does.
     */
    private val forbiddenResponseInterceptor = ForbiddenResponseInterceptor(
        oAuthManager = oAuthManager,
        authenticationHandler = authenticationHandler
    ) { token ->
        updateToken(token)
    }

    /**
     * createServices sets its language, setUserAgent overwrites it, and only apiContainer's chain
     * includes it.
     */
    private val languageInterceptor = LanguageInterceptor()

    /**
     * Receives the optional callback as given, null included, and sits in all three chains.
     */
    private val callbackInterceptor = CallbackInterceptor(callback)

    /**
     * headersProvider may be null; only apiContainer adds this interceptor.
     */
    private val headerInterceptor = HeaderInterceptor(headersProvider)

    // Marks the token held by every interceptor and by the handler as invalidated.
    fun invalidateTokens() {
        // also sets the flag on the held object and assigns the same reference back, and a null
        // token is left null. Right after updateToken, all five holders point at one Token, so
        // that object is flagged repeatedly; holders whose token has changed since then are each
        // flagged separately.
        authInterceptor.token = authInterceptor.token.also { it?.tokenInvalidated = true }
        tokenAuthenticator.token = tokenAuthenticator.token.also { it?.tokenInvalidated = true }
        forbiddenResponseInterceptor.token =
            forbiddenResponseInterceptor.token.also { it?.tokenInvalidated = true }
        invalidTokenInterceptor.token = invalidTokenInterceptor.token.also { it?.tokenInvalidated = true }
        authenticationHandler.token = authenticationHandler.token.also { it?.tokenInvalidated = true }
        // The OAuth manager checks the stored token, so the flag is stored too, as the
        // authenticators do.
        when (authenticationHandler.apiManagerType) {
            // Only the handler's token is persisted, null included: DEFAULT saves it as the login
            // token and GUEST as the guest token.
            ApiManagerType.DEFAULT -> CredentialsStore.saveLoginToken(context, authenticationHandler.token)
            ApiManagerType.GUEST -> CredentialsStore.saveGuestToken(context, authenticationHandler.token)
        }
    }

    /**
     * Writes the same flag to authInterceptor.skipAuth and to the handler's tokenInvalidated;
     * unlike invalidateTokens, it leaves the Token objects and CredentialsStore untouched.
     */
    fun setRefreshEnabled(isEnabled: Boolean) {
        authInterceptor.skipAuth = isEnabled
        authenticationHandler.tokenInvalidated = isEnabled
    }

    /**
     * Overwrites the value that createServices took from language(); a later initialize or
     * createServices call replaces it again.
     */
    fun setUserAgent(userAgent: String?) {
        languageInterceptor.language = userAgent
    }

    /**
     * Replaces the token in all five holders rather than flagging it, so passing null clears them
     * all; unlike invalidateTokens, nothing is saved to CredentialsStore here.
     */
    fun updateToken(token: Token?) {
        authInterceptor.token = token
        tokenAuthenticator.token = token
        forbiddenResponseInterceptor.token = token
        invalidTokenInterceptor.token = token
        authenticationHandler.token = token
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so serviceTypes and
     * the interceptors above already exist when createServices reads them; placed above them, this
     * block would hand null objects to the builders.
     */
    init {
        initialize()
    }

    fun initialize() {
        // No separator is added between baseUrl() and apiVersion(), so baseUrl() must end with
        // one; for example, B/, v2 and s give B/v2/s/, and the result always ends with a slash.
        val apiBaseUrl = "${baseUrl()}${apiVersion()}/${baseSiteId()}/"
        createServices(apiBaseUrl, language())
    }

    /**
     * All three registries get the same base URL, service list, type adapters and log level. Their
     * extra interceptor list is customNetworkInterceptors followed by interceptors, or just
     * customNetworkInterceptors when interceptors is null. Controllers handed out earlier keep the
     * services they were built with.
     */
    fun createServices(baseUrl: String, language: String?) {
        languageInterceptor.language = language

        // OkHttp runs application interceptors in the order added, so loggingInterceptor sees each
        // request first. OkHttp calls the authenticator only for 401 and 407 responses, so 403
        // handling sits in the interceptor chain.
        apiContainer = ServiceFactory.createServices(
            baseUrl,
            serviceTypes,
            { builder ->
                builder
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(authInterceptor)
                    .addInterceptor(invalidTokenInterceptor)
                    .addInterceptor(forbiddenResponseInterceptor)
                    .addInterceptor(languageInterceptor)
                    .addInterceptor(callbackInterceptor)
                    .addInterceptor(headerInterceptor)
                    .authenticator(tokenAuthenticator)
            }, typeAdapterFactories, customNetworkInterceptors + interceptors.orEmpty(),
            debugHttpLogLevel
        )

        // Has no logging, language or header interceptors and no authenticator, so a 401
        // here is returned as is.
        authContainer = ServiceFactory.createServices(
            baseUrl,
            serviceTypes,
            { builder ->
                builder
                    .addInterceptor(authInterceptor)
                    .addInterceptor(invalidTokenInterceptor)
                    .addInterceptor(forbiddenResponseInterceptor)
                    .addInterceptor(invalidTokenInterceptor)
                    .addInterceptor(callbackInterceptor)
            }, typeAdapterFactories, customNetworkInterceptors + interceptors.orEmpty(),
            debugHttpLogLevel
        )

        // Lacks authInterceptor and the authenticator that the main registry has.
        genericContainer = ServiceFactory.createServices(
            baseUrl,
            serviceTypes,
            { builder ->
                builder
                    .addInterceptor(invalidTokenInterceptor)
                    .addInterceptor(callbackInterceptor)
            }, typeAdapterFactories, customNetworkInterceptors + interceptors.orEmpty(),
            debugHttpLogLevel
        )
    }

    /**
     * Every getter builds a new controller on each access from the current container. A missing
     * entry, or one of another class, fails the cast at access time rather than at construction.
     */
    val addressController: AddressController
        get() = AddressController(apiContainer.services[ServiceTypes.addressService] as AddressService)
    /**
     * Shares its CartService with swipeToBuyController and is the only controller given context
     * and encryptedKey.
     */
    val cartController: CartController
        get() = CartController(
            apiContainer.services[ServiceTypes.cartService] as CartService,
            context, encryptedKey
        )
    val catalogController: CatalogController
        get() = CatalogController(apiContainer.services[ServiceTypes.catalogService] as CatalogService)
    val componentController: ComponentController
        get() = ComponentController(apiContainer.services[ServiceTypes.cmsService] as CmsService)
    val consentController: ConsentController
        get() = ConsentController(apiContainer.services[ServiceTypes.consentService] as ConsentService)
    val forgottenPasswordController: ForgottenPasswordController
        get() = ForgottenPasswordController(apiContainer.services[ServiceTypes.forgottenPasswordService] as ForgottenPasswordService)
    /**
     * formHandler is passed on even when null.
     */
    val formController: FormController
        get() = FormController(apiContainer.services[ServiceTypes.formService] as FormService, formHandler)
    /**
     * Uses genericContainer, so its calls pass only through invalidTokenInterceptor and callbackInterceptor.
     */
    val genericController: GenericController
        get() = GenericController(genericContainer.services[ServiceTypes.urlService] as UrlService)
    /**
     * Built on prefillService.
     */
    val loyaltyController: LoyaltyController
        get() = LoyaltyController(apiContainer.services[ServiceTypes.prefillService] as PrefillService)
    val orderController: OrderController
        get() = OrderController(apiContainer.services[ServiceTypes.orderService] as OrderService)
    val paymentDetailsController: PaymentDetailsController
        get() = PaymentDetailsController(apiContainer.services[ServiceTypes.paymentDetailsService] as PaymentDetailsService)
    val productController: ProductController
        get() = ProductController(apiContainer.services[ServiceTypes.productService] as ProductService)
    val productInterestsController: ProductInterestsController
        get() = ProductInterestsController(apiContainer.services[ServiceTypes.productInterestService] as ProductInterestService)
    val storeController: StoreController
        get() = StoreController(apiContainer.services[ServiceTypes.storeFinderService] as StoreFinderService)
    /**
     * Uses the same CartService as cartController but gets no context or encryptedKey.
     */
    val swipeToBuyController: SwipeToBuyController
        get() = SwipeToBuyController(apiContainer.services[ServiceTypes.cartService] as CartService)
    /**
     * Passes the manager's callbacks through: onUserUpdate as onCredentials, onUserError as
     * onUserChanged, onUserLogout as onLogout, and onInvalidateToken under its own name.
     */
    val userController: UserController
        get() = UserController(
            apiContainer.services[ServiceTypes.userService] as UserService,
            onCredentials = onUserUpdate,
            onUserChanged = onUserError,
            onLogout = onUserLogout,
            onInvalidateToken = onInvalidateToken
        )
    val wishlistController: WishlistController
        get() = WishlistController(apiContainer.services[ServiceTypes.wishlistService] as WishlistService)

    companion object
}
