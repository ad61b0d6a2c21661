/*
 * Forwards each product request to ProductService inside callNetwork, so callers get whatever
 * callNetwork returns. The only state is the injected service.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.network.services.ProductService

class ProductController(private val service: ProductService) {

    suspend fun search(
        query: String?, fields: FieldsRequested, filter: String?, offset: Int?, limit: Int?, sort: String?
    ) = callNetwork {
        service.searchProductsWithFields(query, fields, filter, offset, limit, sort)
    }

    suspend fun search(
        query: String?, brands: String, fields: String?, offset: Int?, limit: Int?, sort: String?
    ) = callNetwork {
        // The service takes fields before brands, the reverse of this method's order, so a swap
        // here would send the brand list as the field selector.
        service.searchProducts(query, fields, brands, offset, limit, sort)
    }

    suspend fun getProductByReference(
        reference: String, fields: FieldsRequested = FieldsRequested.DEFAULT
    ) = callNetwork {
        // The service's second parameter keeps its default value
        service.getProductsByReference(reference, fields = fields)
    }

    suspend fun getProductsDetail(
        reference: List<String>, fields: FieldsRequested = FieldsRequested.VARIANT_MATRIX
    ) = callNetwork {
        // All references go in one comma-joined string: listOf("A1", "B2") becomes "A1,B2". Fields
        // default to VARIANT_MATRIX rather than DEFAULT.
        service.getProductsByCodes(reference.joinToString(","), fields)
    }

    suspend fun getProductDetail(
        reference: String, fields: FieldsRequested
    ) = callNetwork {
        service.getProduct(reference, fields)
    }

    suspend fun getGiftWrapOptions(
        carts: String
    ) = callNetwork {
        // The field level is fixed to FULL, and callers cannot narrow it.
        service.getGiftWrapOptions(carts, FieldsRequested.FULL)
    }

    suspend fun searchAutocomplete(
        query: String, locale: String
    ) = callNetwork {
        service.getAutocomplete(query, locale)
    }

    companion object
}
