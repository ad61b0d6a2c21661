package com.gartetra.feelter.network

import com.gartetra.feelter.network.model.FeelterRawResult
import com.gartetra.feelter.network.model.FeelterResult
import com.gartetra.feelter.network.model.FeelterReviewWithLogo
import com.gartetra.feelter.uimodel.toUiModel
import com.google.gson.Gson

class FeelterParser(val gson: Gson = Gson()) {

    /**
     * Reviews come keyed by their id; null entries are dropped. The count is the sum of the
     * sentiment distribution.
     */
    fun parse(json: String): FeelterResult {
        val raw = gson.fromJson(json, FeelterRawResult::class.java)
        val reviews = raw.reviewsData.values.filterNotNull()
        return FeelterResult(
            sentiment = raw.sentiment,
            reviewsCount = raw.sentimentDistribution.sum(),
            feelterReviewWithLogoList = reviews.map { FeelterReviewWithLogo(it.toUiModel(), null) },
        )
    }
}
