package com.pelnevan.customer.common.entities.sorce

/**
 * Singleton states carry no data, so a `when` over them needs no else branch.
 */
sealed class DataSource2 {
    object Idle : DataSource2()
    object Loading : DataSource2()
    object Success : DataSource2()
    object Failure : DataSource2()
}
