/*
 * Declares product operations: a suspending add, an id fetch and a single-product fetch by int id,
 * plus a plain loading flag setter.
 */
package com.pelnevan.customer.common.data.product;

import com.gartetra.asw.consumer2.network.model.product.Product;

import kotlin.coroutines.Continuation;

public interface ProductRepository {
    Object addProduct(Product product, Continuation continuation);

    Object fetchIds(Continuation continuation);

    Object fetchProduct(int productId, Continuation continuation);

    void setLoading(boolean loading);
}
