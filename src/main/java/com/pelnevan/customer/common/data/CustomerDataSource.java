/*
 * Declares a customer data source that exposes a Flow plus suspending load and refresh calls.
 */
package com.pelnevan.customer.common.data;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CustomerDataSource {
    Flow observe();
    Object load(Continuation continuation);
    Object refresh(Continuation continuation);
}
