/*
 * The load states of a data source, as four fixed singletons.
 */
package com.pelnevan.customer.common.entities.sorce

sealed class DataSource {
    object Idle : DataSource()
    object Loading : DataSource()
    object Success : DataSource()
    object Failure : DataSource()
}
