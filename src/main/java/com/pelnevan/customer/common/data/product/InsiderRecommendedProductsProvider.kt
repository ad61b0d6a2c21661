/*
 * Fetches recommended product codes from the Insider SDK, then loads the matching products with
 * variant-matrix fields from ProductsRepository. Each path wraps an SDK callback in
 * suspendCancellableCoroutine through ProductListCallback. It skips the repository call when no
 * codes come back. The shared trackingEnabled flag, set by setTrackingEnabled, makes both
 * getRecommendedProducts overloads return empty lists, but getProductsByListId does not check it.
 * The SDK is initialised in init, before any of these calls.
 */
package com.pelnevan.customer.common.data.product

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.BaseTPSApp
import com.pelnevan.customer.common.data.ConfigRepository
import com.useinsider.insider.Insider
import kotlinx.coroutines.suspendCancellableCoroutine

class InsiderRecommendedProductsProvider(
    application: BaseTPSApp,
    private val configRepository: ConfigRepository,
    private val productsRepository: ProductsRepository,
) : ProductRepository {
    /**
     * Starts true, so recommendations run until setTrackingEnabled(false) is called.
     */
    private var trackingEnabled = true

    init {
        // Runs once per provider instance, ahead of every Insider call below.
        Insider.Instance.init(application, "INSIDER_PARTNER_NAME")
    }

    override suspend fun getRecommendedProducts(): List<Product> {
        // Checked before any config read or SDK call.
        if (!trackingEnabled) {
            return emptyList()
        }

        val ids = getSmartRecommendation()

        // Avoids a repository request for an empty code list.
        if (ids.isEmpty()) {
            return emptyList()
        }

        return productsRepository.getProducts(
            productCodes = ids,
            fieldsRequested = FieldsRequested.VARIANT_MATRIX,
        )
    }

    /** Toggles recommendations and forwards the flag to the Insider SDK. */
    override fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
        Insider.Instance.setGDPRConsent(enabled)
        Insider.Instance.enableIpCollection(enabled)
        Insider.Instance.enableLocationCollection(enabled)
        Insider.Instance.enableCarrierCollection(enabled)
    }

    override suspend fun getRecommendedProducts(product: Product): List<Product> {
        if (!trackingEnabled) {
            return emptyList()
        }

        val ids = getSmartRecommendation(product)

        if (ids.isEmpty()) {
            return emptyList()
        }

        return productsRepository.getProducts(
            productCodes = ids,
            fieldsRequested = FieldsRequested.VARIANT_MATRIX,
        )
    }

    override suspend fun getProductsByListId(listId: Int): List<Product> {
        // The cast throws if the config holds null or a non-String value.
        val currency = configRepository.getStringByEnvironment(AppConfigKey.APICurrency) as String
        val ids = suspendCancellableCoroutine<List<String>> { continuation ->
            Insider.Instance.getSmartRecommendation(
                listId,
                getLocaleCode(),
                currency,
                ProductListCallback(continuation),
            )
        }

        if (ids.isEmpty()) {
            return emptyList()
        }

        return productsRepository.getProducts(
            productCodes = ids,
            fieldsRequested = FieldsRequested.VARIANT_MATRIX,
        )
    }

    /**
     * An unset locale gives an empty code rather than null.
     */
    private fun getLocaleCode(): String = configRepository.localeFlow.value?.code ?: ""

    /**
     * Product-based lookup passes no currency, unlike the other two SDK calls.
     */
    private suspend fun getSmartRecommendation(product: Product): List<String> {
        // The config number is read as a Double and truncated. If it is absent, list 1 is used;
        // 3.7 becomes 3.
        val recommendationId = ((configRepository.getValue(AppConfigKey.InsiderRecommendationId) as Double?) ?: 1.0).toInt()
        val insiderProduct = InsiderProductMapper.toInsiderProduct(product)
        return suspendCancellableCoroutine { continuation ->
            Insider.Instance.getSmartRecommendationWithProduct(
                insiderProduct,
                recommendationId,
                getLocaleCode(),
                ProductListCallback(continuation),
            )
        }
    }

    private suspend fun getSmartRecommendation(): List<String> {
        val currency = configRepository.getStringByEnvironment(AppConfigKey.APICurrency) as String
        val recommendationId = ((configRepository.getValue(AppConfigKey.InsiderRecommendationId) as Double?) ?: 1.0).toInt()
        return suspendCancellableCoroutine { continuation ->
            Insider.Instance.getSmartRecommendation(
                recommendationId,
                getLocaleCode(),
                currency,
                ProductListCallback(continuation),
            )
        }
    }
}
