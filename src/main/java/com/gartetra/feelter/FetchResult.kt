package com.gartetra.feelter

import com.gartetra.feelter.network.model.FeelterResult

/**
 * Outcome of one review fetch: FeelterSuccess with the parsed result, or Failure.
 */
sealed interface FetchResult

data class FeelterSuccess(val result: FeelterResult) : FetchResult

class Failure : FetchResult
