package com.gartetra.powerreviews.network.model.vote

import androidx.annotation.Keep

/**
 * Represents the type of vote that can be cast on a review.
 */
@Keep
enum class VoteType(val value: String) {
    /**
     * value, not the constant name, carries the lowercase string form.
     */
    HELPFUL("helpful"),
    UNHELPFUL("unhelpful")
}
