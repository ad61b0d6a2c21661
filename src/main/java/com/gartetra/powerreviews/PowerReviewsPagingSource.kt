/*
 * Loads pages of reviews for the paging library. It fetches either one product's reviews, with
 * sort and filter options, or all reviews. Each response is flattened into one PagingResult per
 * review, and the page keys are item offsets computed from the response's paging data.
 */
package com.gartetra.powerreviews

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.utils.CallType

import java.io.IOException

import retrofit2.HttpException

internal class PowerReviewsPagingSource(
    private val powerReviewsDataSource: PowerReviewsDataSource,
    private val productId: String?,
    private val sortType: SortType?,
    private val filterBy: String?,
    private val filterValue: String?,
    private val callType: CallType?
) : PagingSource<Int, PagingResult>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagingResult> {
        return try {
            // Null on the first load, and passed on unchanged as the page argument.
            val nextPage = params.key
            // Any other call type, including null, fetches all reviews and ignores the filters.
            val response = if (callType == CallType.PRODUCT_REVIEWS) {
                powerReviewsDataSource.getProductReviews(productId ?: "", sortType, filterBy, filterValue, nextPage)
            } else powerReviewsDataSource.getAllReviews(nextPage)

            val reviewsList = response.body()
            // Only the first result is read; a missing body or empty results gives an empty page
            // with no next key.
            val productReviews = reviewsList?.results?.firstOrNull()
            // With currentPageNumber 3 and pageSize 10, prevKey is 30 - 20 = 10 and nextKey is 30;
            // on page 1 prevKey is null, and null paging ends the list.
            val paging = reviewsList?.paging
            val pageId = productReviews?.pageId

            val data = productReviews?.reviews?.map { review ->
                PagingResult(pageId = pageId, paging = paging, review = review, rollup = productReviews.rollup)
            } ?: emptyList()
            // Keys are item offsets derived from the page number and page size
            LoadResult.Page(
                data = data,
                prevKey = if (paging == null || paging.currentPageNumber == 1) null else paging.currentPageNumber * paging.pageSize - paging.pageSize * 2,
                nextKey =  if(data.isNotEmpty() && paging != null) paging.currentPageNumber * paging.pageSize else null
            )
        } catch (exception: IOException) {
            // Only I/O and HTTP failures become an error result; any other exception propagates to
            // the caller.
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PagingResult>): Int? {
        // Returns the anchor item index itself, so a refresh reloads with that index as the key.
        return state.anchorPosition
    }
}
