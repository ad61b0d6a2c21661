/*
 * Gives composable previews an empty paged list of review view data by collecting a flow inside
 * composition.
 */
package com.pelnevan.customer.common.entities.product.mock

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.pelnevan.customer.common.entities.mock.MockData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Must run in a composable, because collectAsLazyPagingItems keeps its state in the composition.
 */
@Composable
fun MockData.powerReviewsPagingResult(): LazyPagingItems<PowerReviewViewData> {
    // The flow emits nothing, so the collected items stay empty.
    val pagingResult: Flow<PagingData<PowerReviewViewData>> = flow { PagingData.empty<PowerReviewViewData>() }
    return pagingResult.collectAsLazyPagingItems()
}
