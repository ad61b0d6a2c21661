/*
 * Reports an oversized query parameter list: each call passes the fixed key, the size widened to
 * Long, and the 2000 limit to the reporter.
 */
package com.solraren.android.error.analysis.apierror.v2.collectors

import reporting.AnalyticsReporter

internal class QueryParamsSizeCallback(private val owner: AnalyticsReporter) : (Int) -> Unit {
    override fun invoke(size: Int) {
        // A size of 2500 is sent as 2500L with 2000L; no comparison happens here.
        owner.reportSizeExceeded(ANALYTICS_QUERY_PARAMS_SIZE_EXCEEDED_KEY, size.toLong(), MAX_ARRAY_SIZE_ALLOWED)
    }

    companion object {
        private const val MAX_ARRAY_SIZE_ALLOWED = 2000L
        private const val ANALYTICS_QUERY_PARAMS_SIZE_EXCEEDED_KEY = "query_params_max_size_exceeded"
    }
}
