package com.gartetra.powerreviews.network.model.vote

import com.gartetra.powerreviews.network.tracking.FeedbackType

/**
 * Maps a VoteType to its corresponding FeedbackType for analytics tracking.
 */
fun VoteType.toFeedbackType(): FeedbackType = when (this) {
    // The when has no else, so a new VoteType will not compile until it is mapped here.
    VoteType.HELPFUL -> FeedbackType.LIKE
    VoteType.UNHELPFUL -> FeedbackType.DISLIKE
}
