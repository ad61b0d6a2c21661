/*
 * Passes every data source update to collectDataSource, suspending while the flow emits.
 */
package com.pelnevan.customer.ui.tab.home.home.data

internal suspend fun HomeViewModel.collectDataSourceUpdates() {
    dataSource.updates.collect(collectDataSource)
}
