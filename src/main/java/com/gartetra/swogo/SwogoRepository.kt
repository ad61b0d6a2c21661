/*
 * Wraps a remote service for product bundles and alternative products, and turns each call into
 * either data or an error. getBundles and getCartBundles fetch bundle models for a product code
 * and pass them to getSwogoBundles. That helper flattens the models and may cap their number. It
 * then fetches every accessory product in one second request and builds bundles only from
 * accessories whose product came back. getAlternatives and getMainProduct fetch products directly,
 * and an exception from their request becomes an error State or null.
 */
package com.gartetra.swogo

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.network.SwogoService
import com.gartetra.swogo.network.model.SwogoBundle
import com.gartetra.swogo.network.model.SwogoItem
import com.gartetra.swogo.network.model.SwogoModel

class SwogoRepository(private val api: SwogoService) {
    /**
     * Each State returned here carries either a data field or error, never both.
     */
    data class State(val bundles: List<SwogoBundle>? = null, val hasMoreBundles: Boolean = false, val alternatives: ArrayList<Product>? = null, var error: Error? = null) {
        data class Error(val msg: String?)
    }

    suspend fun getAlternatives(alternatives: List<String>): State {
        val response = try {
            api.fetchProducts(alternatives)
        } catch (e: Exception) {
            // Returning from inside the catch ends the method, so the try expression only ever
            // yields a real response.
            return State(error = State.Error(e.message))
        }
        val data = response.body
        return if (response.isSuccessful && data != null)
            State(
                alternatives = flattenValues(data)
            )
        else
            State(
                error = State.Error(response.errorMessage)
            )
    }

    suspend fun getBundles(mainProduct: Product, bundleLimit: Int?): State {
        val result = try {
            // A product without a code is requested with an empty string.
            api.fetchBundles(mainProduct.code ?: "")
        } catch (e: Exception) {
            return State(error = State.Error(e.message))
        }
        val data = result.body()
        if (!result.isSuccessful || data == null)
            // The error message is the raw error body text and may be null.
            return State(error = State.Error(result.errorBody()?.string()))
        val bundles = getSwogoBundles(data, bundleLimit)
        return State(
            hasMoreBundles = bundles.first,
            bundles = bundles.second.map { bundle ->
                // The main product always leads each bundle
                bundle.copy(items = (bundle.items.toMutableList().apply {
                    // The main product is inserted at index 0 of a copied list, so the fetched
                    // bundle models keep their own items.
                    add(0, SwogoItem(mainProduct, isDefaultProduct = true))
                }))
            }
        )
    }

    suspend fun getCartBundles(productCode: String): State {
        val result = try {
            api.fetchBundles(productCode)
        } catch (e: Exception) {
            return State(error = State.Error(e.message))
        }
        val data = result.body()
        if (!result.isSuccessful || data == null)
            return State(error = State.Error(result.errorBody()?.string()))
        // No limit is passed, so hasMoreBundles is false here and the main product is not
        // prepended.
        val bundles = getSwogoBundles(data)
        return State(
            hasMoreBundles = bundles.first,
            bundles = bundles.second
        )
    }

    suspend fun getMainProduct(productCode: String): Product? {
        val response = try {
            api.fetchProduct(productCode)
        } catch (e: Exception) {
            return null
        }
        // Yields the product only when the response succeeded and has a body, otherwise null.
        return response.body?.let { data ->
            if(!response.isSuccessful) null
            else data
        }
    }

    private suspend fun getSwogoBundles(data: HashMap<String, List<SwogoModel>>, bundleLimit: Int? = null): Pair<Boolean, ArrayList<SwogoBundle>> {
        var iter = data.values.flatten()
         var hasMoreBundles: Boolean
        val bundles = arrayListOf<SwogoBundle>()
        if(iter.isEmpty()) return Pair(false, bundles)
        when {
            bundleLimit != null -> {
                // With 5 models and a limit of 2, hasMoreBundles is true and 2 models remain; with
                // a limit of 7 it is false and all 5 remain.
                hasMoreBundles = iter.size > bundleLimit
                iter = iter.subList(0, bundleLimit.coerceAtMost(iter.size))
            }
            else -> {
                hasMoreBundles = false
            }
        }
        // Each accessory entry is a list of codes led by its product code, so entries inside a
        // non-empty accessories list must not be empty.
        val accessories = iter.filter { bundle ->
            bundle.accessories?.firstOrNull() != null
        }.flatMap { bundle ->
            bundle.accessories!!.map { item ->
                item.first()
            }
        }.toMutableList()
        // All accessory codes go out in one request; a null body leaves bundles empty.
        val main = api.fetchProducts(accessories).body
        val productCodes = main?.keys?.toList()
        // Codes missing from the response are dropped, so a model whose entries are all missing
        // still adds a bundle with no items.
        productCodes?.let { codes ->
            // Keep only accessories whose product could be fetched
            iter.map { bundle ->
                bundle.accessories?.mapNotNull { item ->
                    when (val key = item.firstOrNull()) {
                        null -> null
                        else -> if (!codes.contains(key)) null else {
                            Pair(
                                first = main[key]!!,
                                second = item.toMutableList()
                            )
                        }
                    }
                }
            }.forEach {
                // The whole entry, its leading code included, becomes the item's alternatives.
                it?.map { content -> SwogoItem(product = content.first, alternatives = content.second) }
                    ?.toMutableList()?.let { items -> SwogoBundle(items = items) }
                    ?.let { bundle -> bundles.add(bundle) }
            }
            return Pair(hasMoreBundles, bundles)
        }
        // Reached when the accessory request had no body, so hasMoreBundles can be true with an
        // empty list.
        return Pair(hasMoreBundles, bundles)
    }

    private fun flattenValues(data: Map<String, Product>): ArrayList<Product> {
        return arrayListOf<Product>().apply {
            // Keys are dropped and products keep the map's iteration order.
            addAll(data.map { it.value })
        }
    }
}
