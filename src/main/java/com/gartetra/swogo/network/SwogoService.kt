/*
 * Gathers the three suspend fetches the bundle feature needs. Product detail for one id or for
 * many ids goes through the application's product controller with full fields, while bundle
 * lookups go through a Retrofit SwogoApi that ApiFactory builds from baseUrl.
 */
package com.gartetra.swogo.network

import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.swogo.network.api.ApiFactory
import com.gartetra.swogo.network.api.SwogoApi
import com.gartetra.swogo.network.model.SwogoModel
import retrofit2.Response

class SwogoService(
    private val application: ConsumerApp,
    private val baseUrl: String,
    private val apiFactory: ApiFactory
) {

    /**
     * Built on first use, so no Retrofit instance or HTTP client is created until fetchBundles is
     * first called.
     */
    private val service: SwogoApi by lazy {
        apiFactory.createApi(ENDPOINT = baseUrl)
    }

    internal suspend fun fetchProduct(productId: String): ApiResponseWrapper<Product> {
        return application.apiManager.productController.getProductDetail(productId, FieldsRequested.FULL)
    }

    internal suspend fun fetchProducts(ids: List<String>): ApiResponseWrapper<Map<String, Product>> {
        return application.apiManager.productController.getProductsDetail(ids, FieldsRequested.FULL)
    }

    internal suspend fun fetchBundles(productIds: String): Response<HashMap<String, List<SwogoModel>>> {
        return service.fetchPdpBundles(productIds);
    }

}
